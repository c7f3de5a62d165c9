/*
 * Turns seconds into clock-style text, with the hours part only when there is at least one.
 */
package app.core.service.helper;

import java.util.Locale;

/**
 * Play time left as text: "H:MM:SS" from one hour up, else "M:SS".
 */
public class DurationFormatter {

    public static String formatDuration(int seconds) {
        // Negative input is treated as 0, giving "0:00".
        int s = Math.max(seconds, 0);
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int secs = s % 60;
        // 3725 gives "1:02:05"; 65 gives "1:05"; Locale.US keeps the digits ASCII.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }
}
