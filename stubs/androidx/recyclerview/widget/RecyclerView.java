// Stand-in for androidx RecyclerView (androidx.recyclerview.widget.RecyclerView): used as a view type only.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout here with no adapter or layout manager; androidx's extends ViewGroup directly.
 */
public class RecyclerView extends FrameLayout {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
