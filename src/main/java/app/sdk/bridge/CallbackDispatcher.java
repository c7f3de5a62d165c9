/*
 * Keeps one ResultCallback in a lazily created shared instance and passes a boolean result to it
 * when dispatch is called.
 */
package app.sdk.bridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class CallbackDispatcher {

    public static CallbackDispatcher instance;
    public ResultCallback callback;

    public CallbackDispatcher() {
        Base64DecryptUtils.decrypt(new byte[]{}, 234);
        callback = null;
    }

    public static CallbackDispatcher getInstance() {
        if (instance == null) {
            instance = new CallbackDispatcher();
        }
        return instance;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * setCallback must run first: with callback null this throws NullPointerException, and only
     * the most recently set callback receives the result.
     */
    public void dispatch(boolean result) {
        callback.onResult(result);
    }

    public interface ResultCallback {
        void onResult(boolean shouldShowActivity);
    }
}
