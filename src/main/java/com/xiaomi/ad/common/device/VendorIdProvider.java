/*
 * Reaches a vendor identifier class by reflection. The static block loads the class by name, makes
 * one instance and resolves its methods once, and getOaid calls the stored getter through
 * invokeGetter. All state is static and is set only during class initialisation.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.lang.reflect.Method;

public class VendorIdProvider {
    public static Class<?> providerClass;
    public static Object provider;
    public static Method oaidMethod;

    // Loads the provider class reflectively and resolves the methods it must expose
    static {
        // Each getMethod call throws when its method is absent, which ends the block. Any failure
        // is logged and swallowed, so class loading never fails and later calls see the fields
        // left null.
        try {
            providerClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 224));
            provider = providerClass.newInstance();
            // This lookup runs before oaidMethod is stored, so its failure leaves oaidMethod null.
            // The two lookups after it can fail without clearing oaidMethod.
            providerClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 119), Context.class);
            oaidMethod = providerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 110), Context.class);
            providerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 109), Context.class);
            providerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 193), Context.class);
        } catch (Exception e) {
            MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 189), e);
        }

    }

    public VendorIdProvider() {
    }

    public static String getOaid(Context context) {
        return invokeGetter(context, oaidMethod);
    }

    public static String invokeGetter(Context context, Method method) {
        String oaid = null;
        // The result stays null when class setup failed, when the call throws or when the getter
        // returns null. A non-String result fails the cast inside the try, is logged and also
        // yields null.
        if (provider != null && method != null) {
            try {
                Object id = method.invoke(provider, context);
                if (id != null) {
                    oaid = (String) id;
                }
            } catch (Exception e) {
                MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 60), e);
            }
        }

        return oaid;
    }
}
