// Stand-in for com.qq.e.comm.plugin.actionbar.ContextBinding (ad plugin internals, not published): the action bar of a context that is an activity.
package com.qq.e.comm.plugin.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;

public class ContextBinding {
    private final Context context;

    private ContextBinding(Context context) {
        this.context = context;
    }

    public static ContextBinding from(Context context) {
        return new ContextBinding(context);
    }

    /** @return the controller, or null when the context is no activity or has no action bar */
    public ActionBarController getActionBar() {
        if (!(context instanceof Activity)) {
            return null;
        }
        ActionBar actionBar = ((Activity) context).getActionBar();
        return actionBar == null ? null : new ActionBarController(actionBar);
    }
}
