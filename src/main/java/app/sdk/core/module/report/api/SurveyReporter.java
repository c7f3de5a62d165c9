/*
 * Survey reporter module that accepts an Observer through its setter.
 */
package app.sdk.core.module.report.api;

import app.analytics.upload.core.common.callback.Observer;

/**
 * Survey reporter module.
 */
public interface SurveyReporter {
    void setSurveyObserver(Observer observer);
}
