// Stand-in for the game engine's UnityPlayer: the engine view and the message channel to the game's scripts.
// There is no engine here: the view is an empty frame; UnitySendMessage logs each message, and destroy() its stop, under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Only logs; Unity calls the named method on the named GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }

    /** Stops the engine: the view is emptied and the stop is logged. */
    public void destroy() {
        Log.i(TAG, "destroy");
        removeAllViews();
    }
}
