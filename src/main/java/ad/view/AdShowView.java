/*
 * Forwards its window visibility changes to a listener: VISIBLE calls onResume, any other value
 * calls onPause. The container only supplies the context; the constructor does not add the view to
 * it.
 */
package ad.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * A zero-size probe view put into an ad's container: tells its listener when the container's window
 * goes out of sight (onPause) or comes back (onResume).
 */
public class AdShowView extends View {
    public interface LifecycleListener {
        void onPause();

        void onResume();
    }

    public LifecycleListener listener;

    public AdShowView(ViewGroup container) {
        super(container.getContext());
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setOnShownListener(LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Changes that arrive before a listener is set are dropped, not replayed later.
        if (listener == null) {
            return;
        }
        // INVISIBLE and GONE both count as a pause.
        if (visibility == VISIBLE) {
            listener.onResume();
        } else {
            listener.onPause();
        }
    }
}
