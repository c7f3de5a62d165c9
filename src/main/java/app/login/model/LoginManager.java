/*
 * Provides a lazily created shared instance and a bindInfo method that casts the given handler to
 * LoginInfo.
 */
package app.login.model;

import app.analytics.upload.core.common.callback.Listener;

public class LoginManager {

    public static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                instance = new LoginManager();
            }
        }
        return instance;
    }

    public void bindInfo(Listener.Handler2 handler2) {
        // Throws ClassCastException for any Handler2 that is not a LoginInfo; null passes the
        // cast.
        LoginInfo loginInfo = (LoginInfo) handler2;
    }

}
