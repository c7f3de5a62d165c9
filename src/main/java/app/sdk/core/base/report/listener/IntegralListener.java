/*
 * Hook set that a points module implements, held in ReportDispatcherHolder.integralListener once
 * installed.
 */
package app.sdk.core.base.report.listener;

/**
 * Points-store module hooks, set in ReportDispatcherHolder by the module when present.
 */
public interface IntegralListener {
    void init();

    void start();

    void cancel();

    void openIntegral();

    void reportIntegral(String json);

    void requestData();
}
