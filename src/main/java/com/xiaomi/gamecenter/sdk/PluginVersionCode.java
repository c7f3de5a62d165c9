/*
 * Exposes two integer version codes as static methods. Each first offers the call to
 * PatchProxy.proxy with changeQuickRedirect and returns the proxied Integer when isSupported is
 * set. Otherwise it parses an integer from a string returned by HexDecryptUtils.decrypt, so
 * Integer.parseInt throws NumberFormatException whenever that string is not a decimal integer.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * Version code class
 */
public class PluginVersionCode {
    public static final String pluginPackageName = null;
    public static final String pluginAuthority = null;

    /**
     * Passed to each PatchProxy.proxy call below; a method's own logic runs only when the returned
     * result has isSupported false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 243, new Class[0], Integer.TYPE);
        return result.isSupported ? (Integer)result.result : Integer.parseInt(HexDecryptUtils.decrypt(new byte[]{}, 106));
    }

    public static int getMinVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 244, new Class[0], Integer.TYPE);
        return result.isSupported ? (Integer)result.result : Integer.parseInt(HexDecryptUtils.decrypt(new byte[]{}, 165));
    }
}
