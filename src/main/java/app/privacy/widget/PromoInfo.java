/*
 * Builds a themed dialog from a layout resource and sizes its window. toSize maps each dp size to
 * pixels using the display density, or to a layout constant for negative sizes.
 */
package app.privacy.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog of the given layout and style, sized in dp; a negative size is a layout size
 * ({@code -1} match parent, {@code -2} wrap content).
 */
public class PromoInfo extends Dialog {

    public PromoInfo(Context context, float widthDp, float heightDp, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(toSize(context, widthDp), toSize(context, heightDp));
        }
    }

    private static int toSize(Context context, float dp) {
        if (dp < 0) {
            // Only exactly -1 means match parent; any other negative value, e.g. -2 or -3, becomes
            // wrap content.
            return dp == -1f ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Pixels are dp times density, truncated: 100 dp at density 2.75 gives 275.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
