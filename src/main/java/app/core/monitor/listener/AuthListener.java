/*
 * Hooks that the core service implements for authorisation and a running paid total.
 */
package app.core.monitor.listener;

import android.content.Context;

/**
 * Account / authorisation module hooks.
 */
public interface AuthListener {
    void authorize(Context context);

    void reportAmount(int amount);

    int getTotalAmount();
}
