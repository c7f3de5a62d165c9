/*
 * Hooks for the v3 points module, held in ReportDispatcherHolder.integralV3Listener; order data
 * arrives as JSON strings.
 */
package app.sdk.core.base.report.listener;

/**
 * Points-store (v3) module hooks.
 */
public interface IntegralV3Listener {
    void init();

    void cancel();

    void openNewIntegralV3(String params);

    void loadProductData();

    void loadOrderData(String json);

    void loadLostOrders();
}
