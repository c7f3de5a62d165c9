/*
 * Reads the stored account level from the SDK's settings and delivers it to a MessageListener by
 * posting to ThreadUtils' handler. The value is read on the caller's thread and captured before
 * the post, so the listener gets the level as it was at call time.
 */
package app.sdk.core.base.account;

import android.content.SharedPreferences;

import app.analytics.upload.core.common.callback.listener.MessageListener;
import app.boot.SdkManager;
import app.asset.config.ThreadUtils;

/**
 * The account's level as last stored in the SDK's settings (KEY_LEVEL), handed to the listener on the main thread.
 */
public class AccountService {
    public static final String KEY_LEVEL = "account_level";
    public static AccountService instance = new AccountService();

    public void queryAccountLevel(final MessageListener listener) {
        if (listener == null) {
            return;
        }
        SharedPreferences prefs = SdkManager.getInstance().getConfig();
        // A missing config still leads to a callback, with an empty level.
        final String level = prefs == null ? "" : prefs.getString(KEY_LEVEL, "");
        ThreadUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onMessage(level);
            }
        });
    }
}
