/*
 * Creates a RequestTask whose base URL AppContext resolves from one of two keys, chosen by whether
 * debug mode is enabled.
 */
package app.loader.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.util.AppContext;

public class TaskFactory {

    public static RequestTask create() {
        if (AppContext.isDebugEnabled()) {
            return new RequestTask(AppContext.resolveServerUrl(HexDecryptUtils.decrypt(new byte[]{}, 42)));
        }
        return new RequestTask(AppContext.resolveServerUrl(Base64DecryptUtils.decrypt(new byte[]{}, 36)));
    }
}
