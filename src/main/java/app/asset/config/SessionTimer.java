package app.asset.config;

/**
 * Session stopwatch: one start time for the running span plus the time already counted.
 */
public class SessionTimer {
    private static final SessionTimer instance = new SessionTimer();

    /** Start of the running span in ms since the epoch; 0 while stopped. */
    public long startTime;
    public long accumulated;

    public static SessionTimer getInstance() {
        return instance;
    }

    public static SessionTimer shared() {
        return instance;
    }

    public synchronized void startTiming() {
        accumulated = 0;
        startTime = System.currentTimeMillis();
    }

    public synchronized void onPause() {
        if (startTime > 0) {
            accumulated += System.currentTimeMillis() - startTime;
            startTime = 0;
        }
    }

    public synchronized void onResume() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public void onStop() {
        onPause();
    }

    public synchronized long getElapsedMillis() {
        return accumulated + (startTime > 0 ? System.currentTimeMillis() - startTime : 0);
    }

    public int getElapsedSeconds() {
        return (int) (getElapsedMillis() / 1000);
    }
}
