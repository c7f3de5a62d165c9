/*
 * Captures and restores an activity's full-screen appearance as a bit set, and can also force full
 * screen. getFullScreenState packs three parts into one int: the SDK action bar (4 shown, 8
 * hidden), the platform ActionBar (1 shown, 2 hidden) and the window's FLAG_FULLSCREEN (0x20 set,
 * 0x10 clear). setFullScreenState applies such an int back, so a caller can save the state before
 * enterFullScreen and restore it afterwards. getActivity unwraps ContextWrapper layers to find the
 * activity that these calls act on.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.actionbar.ActionBarController;
import com.qq.e.comm.plugin.actionbar.ContextBinding;

/**
 * 全屏模式工具类
 */
public class FullScreenUtil {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static int getFullScreenState(Context context) {
        // A part contributes one bit only when it is present. For example, a visible platform
        // ActionBar, a hidden SDK bar and no FLAG_FULLSCREEN give 1 | 8 | 0x10 = 0x19.
        int state = 0;
        // GDT SDK 的 ActionBar
        ContextBinding cb = ContextBinding.from(context);
        if (cb != null) {
            state |= (isBarShowing(cb) ? 4 : 8);
        }

        // 普通的 ActionBar 和 状态栏
        Activity act = getActivity(context);
        if (act != null) {
            ActionBar bar = act.getActionBar();
            if (bar != null) {
                state |= (bar.isShowing() ? 1 : 2);
            }
            WindowManager.LayoutParams p = act.getWindow().getAttributes();
            if (p != null) {
                if ((p.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
                    state |= 0x20;
                } else {
                    state |= 0x10;
                }
            }
        }
        return state;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setFullScreenState(final Context context, int state) {
        ContextBinding cb = ContextBinding.from(context);
        if (cb != null) {
            if ((state & 4) > 0) {
                setBarVisible(cb, true);
            } else if ((state & 8) > 0) {
                setBarVisible(cb, false);
            }
        }

        Activity act = getActivity(context);
        if (act != null) {
            ActionBar bar = act.getActionBar();
            if (bar != null) {
                if ((state & 2) > 0) {
                    bar.hide();
                } else if ((state & 1) > 0) {
                    bar.show();
                }
            }
            if ((state & 0x10) > 0) {
                act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if ((state & 0x20) > 0) {
                act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Switches animation off before the change and leaves it off afterwards.
     */
    public static void setBarVisible(final ContextBinding cb, boolean visible) {
        ActionBarController bar = cb.getActionBar();
        if (bar != null) {
            bar.setAnimate(false);
            if (visible) {
                bar.show();
            } else {
                bar.hide();
            }
        }
    }

    public static boolean isApiLevelAtLeast14() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the named class loads and the API level is at least 14. A missing
     * class yields false.
     */
    public static boolean isPlatformSupported() {
        boolean platformSupported = false;
        try {
            Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 32));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                platformSupported = true;
            }
            return platformSupported;
        } catch (ClassNotFoundException e) {
            return platformSupported;
        }
    }

    /**
     * Same rule as isPlatformSupported, with a different class name.
     */
    public static boolean isPlatformSupportedAlt() {
        boolean platformSupported = false;
        try {
            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 200));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                platformSupported = true;
            }
            return platformSupported;
        } catch (ClassNotFoundException e) {
            return platformSupported;
        }
    }

    public static boolean isBarShowing(final ContextBinding cb) {
        ActionBarController bar = cb.getActionBar();
        if (bar == null) {
            return false;
        } else {
            return bar.isShowing();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void enterFullScreen(final Context context) {
        ContextBinding cb = ContextBinding.from(context);
        if (cb != null) {
            setBarVisible(cb, false);
        }
        Activity act = getActivity(context);
        if (act != null) {
            ActionBar bar = act.getActionBar();
            if (bar != null) {
                bar.hide();
            }
            act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Follows getBaseContext through nested wrappers. Returns null for a null context, or when the
     * chain ends in a context that is neither an Activity nor a wrapper.
     */
    public static Activity getActivity(Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }
}
