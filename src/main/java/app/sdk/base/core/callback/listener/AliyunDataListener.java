/*
 * Single-method hook that hands a keyValue string to an installed module.
 */
package app.sdk.base.core.callback.listener;

/**
 * Log upload module hook.
 */
public interface AliyunDataListener {
    void onAliyunData(String keyValue);
}
