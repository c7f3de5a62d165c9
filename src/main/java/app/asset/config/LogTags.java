/*
 * Exposes ElapsedTimeClock's tag so the clock classes log under one tag.
 */
package app.asset.config;

/**
 * Log tags of the clock classes.
 */
public final class LogTags {
    public static final String TAG = ElapsedTimeClock.TAG;
}
