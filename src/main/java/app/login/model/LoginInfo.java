/*
 * Holds an account name and token set through setters and printed by toString with each value in
 * single quotes; it implements Listener.Handler2 so it can be passed where that handler type is
 * expected, as LoginManager.bindInfo takes it.
 */
package app.login.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.analytics.upload.core.common.callback.Listener;

public class LoginInfo implements Listener.Handler2 {
    public String account;
    public String token;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 207) + account + "'"
                + Base64DecryptUtils.decrypt(new byte[]{}, 36) + token + "'}";
    }
}
