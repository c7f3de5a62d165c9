/*
 * Sink reporter module that accepts a Sink through its setter.
 */
package app.sdk.core.module.report.api;

import app.analytics.upload.core.common.callback.Sink;

/**
 * Sink reporter module.
 */
public interface SinkReporter {
    void setSink(Sink sink);
}
