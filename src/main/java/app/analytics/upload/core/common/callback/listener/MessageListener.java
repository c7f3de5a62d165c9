/*
 * Single-method callback that delivers one message string to its receiver.
 */
package app.analytics.upload.core.common.callback.listener;

/**
 * Receives one message string.
 */
public interface MessageListener {
    void onMessage(String message);
}
