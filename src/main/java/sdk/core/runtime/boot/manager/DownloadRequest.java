/*
 * Only two values, so every reported start is either SUCCESS or FAILED.
 */
package sdk.core.runtime.boot.manager;

/**
 * Outcome of the SDK start that {@code SdkManager} reports to its result listeners.
 */
public enum DownloadRequest {
    SUCCESS,
    FAILED
}
