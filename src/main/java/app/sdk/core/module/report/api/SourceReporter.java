/*
 * Source reporter module that accepts a Source through its setter.
 */
package app.sdk.core.module.report.api;

import app.analytics.upload.core.common.callback.Source;

/**
 * Source reporter module.
 */
public interface SourceReporter {
    void setSource(Source source);
}
