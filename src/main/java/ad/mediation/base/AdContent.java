/*
 * Every default method forwards to onAction. An implementation therefore writes only onAction and
 * tells its containers apart by the key, such as "template" from the template format.
 */
package ad.mediation.base;

import android.app.Activity;
import android.view.View;

/**
 * The host of one ad show: gives the activity to show on and takes the rendered ad view into the
 * container named by its key. The formats call it the activity host and the request callback.
 */
public interface AdContent {
    Activity getActivity();

    void onAction(View view, String key);

    default void addLayout(View view, String key) {
        onAction(view, key);
    }

    default void attachView(View view, String key) {
        onAction(view, key);
    }

    default void render(View view, String key) {
        onAction(view, key);
    }
}
