/*
 * Finds the Activity behind a Context or View by unwrapping ContextWrapper chains and, if that
 * fails, by scanning child views. It also checks whether an Activity is still alive, reads a
 * global settings flag, and runs a config-gated routine that moves the app's own task to the
 * front. findActivityFromView tries the root view's context first and falls back to
 * findActivityFromGroup, which calls findActivity on each child. bringAppToFront and
 * isGlobalSettingEnabled read the SdkContext singleton, so it must be set up before they are
 * called.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.util.List;

public class ActivityUtil {
    /**
     * Follows getBaseContext() recursively until it reaches an Activity. A context that is not a
     * ContextWrapper, including null (instanceof is false for null), ends the walk with null. For
     * example, a ContextThemeWrapper around an Activity resolves after one step, while an
     * Application context reaches its non-wrapper base and returns null.
     */
    public static Activity findActivity(Context context) {
        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return findActivity(((ContextWrapper) context).getBaseContext());
    }

    public static Activity findActivityFromView(View view) {
        Activity activity = null;
        if (view != null) {
            View rootView = view.getRootView();
            if (rootView != null) {
                Activity found = findActivity(rootView.getContext());
                if (found != null) {
                    activity = found;
                } else if (rootView instanceof ViewGroup) {
                    activity = findActivityFromGroup((ViewGroup) rootView);
                }
            }
        }
        return activity;
    }

    /**
     * Children are checked in index order, and the first child whose context unwraps to an
     * Activity wins. Whatever the recursion into a nested ViewGroup returns is passed straight
     * back, null included.
     */
    public static Activity findActivityFromGroup(ViewGroup viewGroup) {
        Activity activity = null;
        if (viewGroup != null) {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt != null) {
                    Activity found = findActivity(childAt.getContext());
                    if (found != null) {
                        return found;
                    }
                    // The search descends only into the first nested ViewGroup
                    if (childAt instanceof ViewGroup) {
                        return findActivityFromGroup((ViewGroup) childAt);
                    }
                }
            }
        }
        return activity;
    }

    @SuppressLint("MissingPermission")
    public static void bringAppToFront() {
        // The key defaults to 1, so the routine runs unless config sets it to 0.
        if (SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[0], 229), 1) != 0) {
            try {
                Context context = SdkContext.getInstance().getContext();
                // Below API 23 permissions are granted at install time, so the runtime check is
                // skipped there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[0], 53)) == PackageManager.PERMISSION_GRANTED) {
                    ActivityManager activityManager = (ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[0], 144));
                    // At most 20 tasks are examined. On API 21 and later this call returns only
                    // the caller's own tasks.
                    List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(20);
                    if (runningTasks != null) {
                        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
                            // The first task whose top activity belongs to this package is moved
                            // to the front together with the home stack, and the method stops. A
                            // null topActivity throws, and the catch below absorbs it.
                            if (context.getPackageName().equals(runningTaskInfo.topActivity.getPackageName())) {
                                activityManager.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions from the service lookup, the permission path or the task calls are
                // only logged at debug level.
                Logger2.debug(HexDecryptUtils.decrypt(new byte[0], 146), e);
            }
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        // Activity.isDestroyed exists only from API 17, so older versions rely on isFinishing
        // alone. A null activity yields false.
        return activity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? !activity.isFinishing() : !activity.isFinishing() && !activity.isDestroyed());
    }

    public static boolean isGlobalSettingEnabled() {
        Context context = SdkContext.getInstance().getContext();
        // Settings.Global also needs API 17. Below that, or when the setting is absent (default
        // 0), the result is false, and only an exact 1 counts.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Settings.Global.getInt(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[0], 76), 0) == 1;
    }
}
