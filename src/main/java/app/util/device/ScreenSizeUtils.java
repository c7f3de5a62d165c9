package app.util.device;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenSizeUtils {

    /**
     * 获取屏幕宽度（单位：像素 px）
     *
     * @param activity 当前Activity
     * @return 屏幕宽度（px），若参数无效则返回0
     */
    public static int getScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度（单位：像素 px）
     *
     * @param activity 当前Activity
     * @return 屏幕高度（px），若参数无效则返回0
     */
    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
