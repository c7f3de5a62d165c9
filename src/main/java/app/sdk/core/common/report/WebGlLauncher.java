/*
 * Single hook that opens a URL on top of a given Activity.
 */
package app.sdk.core.common.report;

import android.app.Activity;

/**
 * Web game module hook.
 */
public interface WebGlLauncher {
    void open(Activity activity, String url);
}
