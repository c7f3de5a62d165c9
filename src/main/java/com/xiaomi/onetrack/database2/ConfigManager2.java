/*
 * Decides whether stored events may be uploaded and how long to wait between uploads. shouldUpload
 * requires both tokens from the config ConfigManager to be non-empty and the device not to be
 * disabled. getIntervalForLevel reads a per-level interval from RemoteConfigManager. enabled is a
 * flag read and written under the class lock.
 */
package com.xiaomi.onetrack.database2;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger2;

public class ConfigManager2 {

    private static String tag = HexDecryptUtils.decrypt(new byte[]{}, 68);

    private static volatile boolean enabled = false;
    private static volatile boolean ready = true;

    public static boolean shouldUpload() {
        boolean allow = false;
        try {
            String[] tokens = ConfigManager.getInstance().getTokens();
            // tokens needs at least two entries; a shorter or null array throws, the catch below
            // logs it, and the result stays false.
            boolean hasToken = !TextUtils.isEmpty(tokens[0]) && !TextUtils.isEmpty(tokens[1]);
            boolean isDisabled = DeviceInfo.isDisabled(tag);
            allow = hasToken && !isDisabled;
        } catch (Exception e) {
            Logger2.logException(tag, HexDecryptUtils.decrypt(new byte[]{}, 188), e);
        }
        return allow;
    }

    public static synchronized boolean getEnabled() {
        return enabled;
    }

    public static boolean checkPolicy() {
        return NetworkUtils.isNetworkConnected();
    }

    public static int getIntervalForLevel(int level) {
        // 如果是debug状态, 则间隔为0
        if (Logger2.debugMode) {
            Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 83));
            return 0;
        }

        // The level is looked up as level + 1, so level 0 reads entry 1. If the lookup throws for
        // any reason, the 60000 ms default is kept.
        int interval = 60 * 1000;
        try {
            interval = RemoteConfigManager.getIntervalMap().get(level + 1);
        } catch (Exception e) {
            // keep the default interval
        }
        Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 16) + interval);
        return interval;
    }


    public static synchronized void setEnabled(boolean enabled) {
        ConfigManager2.enabled = enabled;
    }
}
