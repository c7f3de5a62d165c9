package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.lang.reflect.Method;

public class d_2 {
    public static Class<?> b;
    public static Object a;
    public static Method c;

    // Loads the provider class reflectively and resolves the methods it must expose
    static {
        try {
            b = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 224));
            a = b.newInstance();
            b.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 119), Context.class);
            c = b.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 110), Context.class);
            b.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 109), Context.class);
            b.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 193), Context.class);
        } catch (Exception e) {
            MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 189), e);
        }

    }

    public d_2() {
    }

    public static String a(Context context) {
        return a(context, c);
    }

    public static String a(Context context, Method method) {
        String oaid = null;
        if (a != null && method != null) {
            try {
                Object id = method.invoke(a, context);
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
