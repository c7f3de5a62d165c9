/*
 * Millisecond constants and a timeout check against the current clock.
 */
package app.ad.util;

public final class TimeUtils {
    public static int MINUTE_MILLIS = 60000;
    public static int SECOND_MILLIS = 1000;
    public static int HOUR_MILLIS = 3600000;
    public static int DAY_MILLIS = 86400000;

    /**
     * Uses the absolute difference, so a target in the future also times out.
     */
    public static boolean isTimeout(long target, long timeoutMillis) {
        return Math.abs(System.currentTimeMillis() - target) > timeoutMillis;
    }
}
