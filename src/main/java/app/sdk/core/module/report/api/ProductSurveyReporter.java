/*
 * Product survey reporter module that accepts an Observer through its setter.
 */
package app.sdk.core.module.report.api;

import app.analytics.upload.core.common.callback.Observer;

/**
 * Product survey reporter module.
 */
public interface ProductSurveyReporter {
    void setProductObserver(Observer observer);
}
