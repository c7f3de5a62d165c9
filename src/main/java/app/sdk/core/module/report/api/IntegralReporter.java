/*
 * Points reporter module that accepts a Listener2 through its setter.
 */
package app.sdk.core.module.report.api;

import app.analytics.upload.core.common.callback.Listener2;

/**
 * Points reporter module.
 */
public interface IntegralReporter {
    void setIntegralListener(Listener2 listener);
}
