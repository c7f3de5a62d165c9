/*
 * Resolves configured strings for paths, URLs and names, and boolean flags with defaults.
 */
package app.download.cache2;

public interface CacheConfig {

    String getConfigPath(String path);

    boolean getConfigFlag(String flag, boolean enableByDefault);

    String getConfigUrl(String url);

    String getConfigName(String name);
}
