/*
 * Survey module hooks: fetch the version, fetch the window config, and read an int state.
 */
package app.sdk.core.common.report.module;

/**
 * Survey module hooks.
 */
public interface SurveyModule {
    void fetchVersion();

    void fetchWinConfig();

    int getState();
}
