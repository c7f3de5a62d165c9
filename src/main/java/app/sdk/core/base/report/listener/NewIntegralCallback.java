/*
 * Hooks for the new points module; ReportDispatcherHolder has two fields of this type,
 * newIntegralCallback and orderStateCallback.
 */
package app.sdk.core.base.report.listener;

/**
 * Points-store (new) module hooks.
 */
public interface NewIntegralCallback {
    void init();

    void cancel();

    void openNewIntegral(String params);

    void loadProductData();

    void loadOrderData(String json);

    void loadLostOrders();

    void onOrderStateUpdate(String appId);
}
