// Stand-in for the channel's analytics SDK (com.xiaomi.analytics): factory of actions.
package com.xiaomi.analytics;

public final class Actions {
    private Actions() {
    }

    public static AdAction newAdAction(String event) {
        return new AdAction(null, event);
    }

    public static AdAction newAdAction(String category, String event) {
        return new AdAction(category, event);
    }

    public static Action newCustomAction() {
        return new Action();
    }
}
