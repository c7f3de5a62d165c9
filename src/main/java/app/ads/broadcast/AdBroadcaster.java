/*
 * Sends app-wide broadcasts through the application object from AppContext; each method picks one
 * of two action strings by its flag, taking the action from HexDecryptUtils when the flag is true
 * and from Base64DecryptUtils otherwise.
 */
package app.ads.broadcast;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.util.AppContext;

public class AdBroadcaster {
    /**
     * Each call sends exactly one broadcast; the Intent carries only an action, with no extras or
     * target component, so any receiver registered for that action gets it.
     */
    public static void sendStatusBroadcast(boolean showAction) {
        if (showAction) {
            AppContext.getApplication().sendBroadcast(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 169)));
        } else {
            AppContext.getApplication().sendBroadcast(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 48)));
        }
    }

    public static void sendRefreshBroadcast(boolean showAction) {
        if (showAction) {
            AppContext.getApplication().sendBroadcast(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 80)));
        } else {
            AppContext.getApplication().sendBroadcast(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 10)));
        }
    }
}
