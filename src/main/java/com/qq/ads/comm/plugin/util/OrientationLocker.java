package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OrientationLocker {
    /**
     * Requested-orientation values that still let the screen rotate: unspecified (-1), user (2),
     * sensor (4), full sensor (10), plus full user (13) on API 18 and later. An activity already
     * fixed to another value is neither changed nor recorded.
     */
    public static final Set<Integer> SUPPORTED_ORIENTATIONS = Collections.unmodifiableSet(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? new HashSet<Integer>(Arrays.asList(new Integer[]{-1, 2, 10, 4, 13})) : new HashSet<Integer>(Arrays.asList(new Integer[]{-1, 2, 10, 4})));
    public Map<Activity, Integer> savedOrientations = new WeakHashMap(1);

    public void applyOrientation(Activity activity) {
        try {
            adjustOrientation(activity);
        } catch (IllegalStateException e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[0], 185), e);
        }
    }

    public void restoreOrientations() {
        try {
            restoreAll();
        } catch (IllegalStateException e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[0], 23), e);
        }
    }

    /**
     * Landscape configuration with rotation 180 or 270 gives reverse landscape, otherwise
     * landscape. Portrait configuration with rotation 90 or 180 gives reverse portrait, otherwise
     * portrait. Reverse values are used only when supportsSensorRotation is true.
     */
    public void adjustOrientation(Activity activity) {
        int originalOrientation = activity.getRequestedOrientation();
        if (SUPPORTED_ORIENTATIONS.contains(Integer.valueOf(originalOrientation))) {
            int orientation = activity.getResources().getConfiguration().orientation;
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            Logger2.logFormat(HexDecryptUtils.decrypt(new byte[0], 168) + (orientation == Configuration.ORIENTATION_LANDSCAPE ? HexDecryptUtils.decrypt(new byte[0], 155) : HexDecryptUtils.decrypt(new byte[0], 56)) + HexDecryptUtils.decrypt(new byte[0], 179) + rotation, new Object[0]);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (supportsSensorRotation() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (!supportsSensorRotation() || (rotation != Surface.ROTATION_180 && rotation != Surface.ROTATION_90)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
            // The value read before locking is stored, so restoreAll puts back the activity's own
            // request rather than the pinned one.
            this.savedOrientations.put(activity, Integer.valueOf(originalOrientation));
        }
    }

    /**
     * Reverse orientation constants exist only above API 8, so older devices always get plain
     * landscape or portrait.
     */
    private boolean supportsSensorRotation() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

    /**
     * Restores every saved activity and then clears the map, so a second call right after does
     * nothing. Keys already collected from the WeakHashMap are skipped.
     */
    public void restoreAll() {
        if (this.savedOrientations == null) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[0], 217));
            return;
        }
        // More than one saved activity is logged but still restored.
        if (this.savedOrientations.size() > 1) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[0], 209));
        }
        for (Activity activitity : this.savedOrientations.keySet()) {
            if (activitity != null) {
                activitity.setRequestedOrientation(this.savedOrientations.get(activitity).intValue());
            }
        }
        this.savedOrientations.clear();
    }
}
