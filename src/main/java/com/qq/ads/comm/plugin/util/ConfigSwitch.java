/*
 * Reads an integer mode from the SDK config on first use, defaulting to 1, caches it, and answers
 * two membership checks against it.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

public class ConfigSwitch {

    /**
     * Null until the first getSwitch call; concurrent first calls may each read the config, and
     * the last write is kept.
     */
    public static volatile Integer switchFlag = null;

    public static int getSwitch() {
        if (switchFlag == null) {
            switchFlag = SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 109), 1);
        }
        return switchFlag;
    }

    public static boolean isMode2Or3() {
        int flag = getSwitch();
        return flag == 2 || flag == 3;
    }

    public static boolean isMode1Or2() {
        int flag = getSwitch();
        return flag == 2 || flag == 1;
    }

}
