/*
 * Keeps or removes a stored device id in SharedPreferences, depending on whether a seed falls
 * inside a remote-config percentage. applySampling maps the seed to a bucket from 0 to 99, saves
 * the id for buckets below the percentage and clears it otherwise. getInstance hands out one
 * lazily created shared instance.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

public class StoredIdManager {
    public static volatile StoredIdManager instance;

    public void applySampling(String deviceSeed) {
        try {
            int percent = SdkContext.getInstance().getRemoteConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 62), 0);
            // hashCode % 100 lies in -99..99, so abs gives 0..99. For example, hashCode -1234
            // gives bucket 34, which is saved only if percent exceeds 34. An empty seed or the
            // default of 0 always clears.
            if (!TextUtils.isEmpty(deviceSeed) && Math.abs(deviceSeed.hashCode() % 100) < percent) {
                saveStoredId();
            } else {
                clearStoredId();
            }
        } catch (Exception e) {
            Logger2.log(
                    Base64DecryptUtils.decrypt(new byte[]{}, 67) + e.getMessage(),
                    new Object[0]
            );
        }
    }

    private void clearStoredId() {
        Context ctx = SdkContext.getInstance().getContext().getApplicationContext();
        SharedPreferences prefs = ctx.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 153), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(Base64DecryptUtils.decrypt(new byte[]{}, 224));
        // apply() updates memory at once and writes to disk in the background without reporting
        // errors.
        editor.apply();
    }

    public static StoredIdManager getInstance() {
        if (instance == null) {
            synchronized (StoredIdManager.class) {
                // This second check inside the lock stops two threads that both saw null from
                // creating two instances. volatile publishes the fully built object.
                if (instance == null) {
                    instance = new StoredIdManager();
                }
            }
        }
        return instance;
    }

    private void saveStoredId() {
        Context ctx = SdkContext.getInstance().getContext().getApplicationContext();
        SharedPreferences prefs = ctx.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 248), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String id = SdkInfoProvider.getDeviceId();
        editor.putString(Base64DecryptUtils.decrypt(new byte[]{}, 244), id);
        editor.apply();
    }
}
