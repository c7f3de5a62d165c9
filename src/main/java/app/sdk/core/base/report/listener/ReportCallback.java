/*
 * Single init hook, held in ReportDispatcherHolder.reportCallback once installed.
 */
package app.sdk.core.base.report.listener;

/**
 * Report module hook.
 */
public interface ReportCallback {
    void init();
}
