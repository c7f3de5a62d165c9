package app.analytics.upload.core.common.callback;

/**
 * Callback handed to an optional module (the bridge passes empty ones).
 */
public interface Cancellable {
}
