/*
 * Holds immutable feature switches built from a mutable Builder. The constructor reads the Builder
 * through its static read methods and stores debugMode and sdkEnabled in final fields. Builder
 * defaults are false for debug mode and true for every other switch, and its setters return the
 * builder so calls can be chained before build.
 */
package app.boot;

public final class FeatureFlags {

    public final boolean debugMode;
    public final boolean sdkEnabled;

    /**
     * Values are taken once at construction, so changing the builder afterwards does not alter
     * this instance.
     */
    public FeatureFlags(Builder builder) {
        this.debugMode = Builder.readDebugMode(builder);
        Builder.readCacheEnabled(builder);
        Builder.readNetworkEnabled(builder);
        Builder.readAnalyticsEnabled(builder);
        Builder.readCrashReportEnabled(builder);
        this.sdkEnabled = Builder.readSdkEnabled(builder);
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public static final class Builder {
        /**
         * Only debugMode, cacheEnabled and crashReportEnabled have setters; the other switches
         * keep their defaults unless the public fields are assigned directly.
         */
        public boolean debugMode = false;
        public boolean cacheEnabled = true;
        public boolean networkEnabled = true;
        public boolean analyticsEnabled = true;
        public boolean crashReportEnabled = true;
        public boolean sdkEnabled = true;

        public Builder setDebugMode(boolean debug) {
            debugMode = debug;
            return this;
        }

        public Builder disableCache() {
            cacheEnabled = false;
            return this;
        }

        public Builder disableCrashReport() {
            crashReportEnabled = false;
            return this;
        }

        /**
         * Each call creates a new FeatureFlags, so one builder can produce several independent
         * snapshots.
         */
        public FeatureFlags build() {
            return new FeatureFlags(this);
        }

        public static boolean readDebugMode(Builder builder) {
            return builder.debugMode;
        }

        public static boolean readCacheEnabled(Builder builder) {
            return builder.cacheEnabled;
        }

        public static boolean readNetworkEnabled(Builder builder) {
            return builder.networkEnabled;
        }

        public static boolean readAnalyticsEnabled(Builder builder) {
            return builder.analyticsEnabled;
        }

        public static boolean readCrashReportEnabled(Builder builder) {
            return builder.crashReportEnabled;
        }

        public static boolean readSdkEnabled(Builder builder) {
            return builder.sdkEnabled;
        }
    }
}
