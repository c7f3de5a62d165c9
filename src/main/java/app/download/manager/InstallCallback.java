package app.download.manager;

/**
 * The name the ad click handler gives the download/install callback: the same callback as {@link AdRenderer}.
 */
public interface InstallCallback extends AdRenderer {
}
