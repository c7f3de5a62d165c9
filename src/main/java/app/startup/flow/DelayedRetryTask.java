/*
 * Runnable posted by ActivityListener that, when run, calls checkRoute on the listener's owner
 * with the listener's immediate flag.
 */
package app.startup.flow;

public class DelayedRetryTask implements Runnable {
    public final ActivityListener listener;

    public DelayedRetryTask(ActivityListener listener2) {
        this.listener = listener2;
    }

    @Override
    public void run() {
        ActivityListener activityListener = listener;
        activityListener.owner.checkRoute(activityListener.immediate);
    }
}
