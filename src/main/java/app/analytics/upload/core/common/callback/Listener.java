/*
 * Container interface holding nested callback marker types of the upload core.
 */
package app.analytics.upload.core.common.callback;

/**
 * Callback types of the upload core; {@link Handler2} marks the account data a login hands on.
 */
public interface Listener {

    interface Handler2 {
    }
}
