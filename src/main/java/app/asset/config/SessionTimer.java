/*
 * A single shared stopwatch for active session time. startTiming stamps the start and clears the
 * pause state, onPause and onResume fold each pause into a running total, and getElapsedMillis
 * subtracts that total from the wall-clock span. getInstance and shared return the same object.
 */
package app.asset.config;

/**
 * Session stopwatch: the session's start time (one field, read by the config reports) and the time it was paused.
 */
public class SessionTimer {
    private static final SessionTimer instance = new SessionTimer();

    /** Start of the session in ms since the epoch; 0 before it starts. */
    public long startTime;
    /** When the running pause began; 0 while running. */
    public long pausedAt;
    /** Time spent in pauses that have ended. */
    public long pausedTotal;

    public static SessionTimer getInstance() {
        return instance;
    }

    public static SessionTimer shared() {
        return instance;
    }

    public synchronized void startTiming() {
        startTime = System.currentTimeMillis();
        pausedAt = 0;
        pausedTotal = 0;
    }

    public synchronized void onPause() {
        // A pause is ignored before the session starts and while one is already running, so
        // repeated onPause calls keep the first pause time.
        if (startTime > 0 && pausedAt == 0) {
            pausedAt = System.currentTimeMillis();
        }
    }

    public synchronized void onResume() {
        if (pausedAt > 0) {
            pausedTotal += System.currentTimeMillis() - pausedAt;
            pausedAt = 0;
        }
    }

    public void onStop() {
        onPause();
    }

    public synchronized long getElapsedMillis() {
        if (startTime == 0) {
            return 0;
        }
        // While paused, the clock is frozen at the pause start. For example, with a start at 1000,
        // a pause from 5000 to 8000 (total 3000) and now at 10000, the result is 10000 − 1000 −
        // 3000 = 6000 ms.
        long end = pausedAt > 0 ? pausedAt : System.currentTimeMillis();
        return end - startTime - pausedTotal;
    }

    public int getElapsedSeconds() {
        // Integer division truncates, so 6999 ms gives 6 seconds.
        return (int) (getElapsedMillis() / 1000);
    }
}
