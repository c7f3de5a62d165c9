/*
 * Hooks held by ReportDispatcherHolder in questionWinCallback and in versionCallback.
 */
package app.sdk.core.base.report.listener;

/**
 * Question window / version module hooks.
 */
public interface QuestionWinCallback {
    void init();

    void refresh();

    int getResState();

    void loadConfig();
}
