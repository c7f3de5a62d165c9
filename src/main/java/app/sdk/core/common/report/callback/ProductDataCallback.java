/*
 * Single hook called with an app id when an order's state changes.
 */
package app.sdk.core.common.report.callback;

/**
 * Order state hook of the points store (v3).
 */
public interface ProductDataCallback {
    void onOrderStateUpdate(String appId);
}
