/*
 * Single no-argument init hook that a config module implements.
 */
package app.sdk.core.base.report.listener;

/**
 * Red-packet config module hook.
 */
public interface ConfigCallback {
    void init();
}
