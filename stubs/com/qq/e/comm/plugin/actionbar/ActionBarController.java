// Stand-in for com.qq.e.comm.plugin.actionbar.ActionBarController (ad plugin internals, not published): shows and hides an activity's action bar.
package com.qq.e.comm.plugin.actionbar;

import android.app.ActionBar;

public class ActionBarController {
    private final ActionBar actionBar;

    public ActionBarController(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setAnimate(boolean animate) {
        actionBar.setShowHideAnimationEnabled(animate);
    }

    public void show() {
        actionBar.show();
    }

    public void hide() {
        actionBar.hide();
    }

    public boolean isShowing() {
        return actionBar.isShowing();
    }
}
