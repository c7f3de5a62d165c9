package app.lib.analytics.upload.config.api;

/**
 * The config module's service type, under which {@code com.sylero.SplashRegistry} registers its implementation.
 */
public interface ConfigService {
}
