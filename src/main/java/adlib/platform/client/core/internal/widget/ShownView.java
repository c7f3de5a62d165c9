package adlib.platform.client.core.internal.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * A zero-size probe view put into an ad's container: tells its listener when the window shows it again
 * (onWindowVisibilityChanged) or hides it (onVisibilityChanged).
 */
public class ShownView extends View {
    public interface OnShownListener {
        void onVisibilityChanged();

        void onWindowVisibilityChanged();
    }

    public OnShownListener listener;

    public ShownView(ViewGroup container) {
        super(container.getContext());
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setOnShownListener(OnShownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener == null) {
            return;
        }
        if (visibility == VISIBLE) {
            listener.onWindowVisibilityChanged();
        } else {
            listener.onVisibilityChanged();
        }
    }
}
