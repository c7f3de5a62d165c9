/*
 * Decides which prompt or screen to show the user, based on a channel string, and can start
 * background polling that later shows a toast. registerActivityCallback adds an ActivityListener
 * unless a stored preference is already true. That listener's delayed task calls checkRoute, which
 * either calls routeToTarget on the immediate path or shows the sized dialog, depending on a
 * config value and ProcessKiller's flag. routeToTarget maps the lowercased channel to one of
 * several outcomes and then stores a preference flag. The handled and routed flags live on the
 * single static instance.
 */
package app.startup.flow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.auth.ui.AuthDialogActivity;
import com.channel.ChannelActivity;
import com.config.AppConfig;
import com.norlaro.AnalyticsUtils;
import com.reyun.tracking.utils.az;
import com.exit.ExitPromptActivity;
import com.yh.qhdzz.mi.R;

import app.util.device.ProcessKiller;
import app.startup.flow.dialog.PromptDialog;
import app.asset.config.Logger2;
import app.asset.config.PreferenceHelper;
import app.boot.SdkManager;

public class LaunchController {

    /**
     * Shared controller returned by getInstance; the handled and routed flags live on it.
     */
    public static LaunchController instance = new LaunchController();
    // Key of the stored flag that the polling task waits for
    public static String pollFlagKey = HexDecryptUtils.decrypt(new byte[]{}, 51);
    /**
     * Set by ActivityListener before it schedules the delayed check, so repeated SDK results do
     * not schedule it again.
     */
    public boolean handled;
    /**
     * Set by the first routeToTarget call that passes its checks, after which later calls only
     * log.
     */
    public boolean routed = false;

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 118);
    }

    public static LaunchController getInstance() {
        return instance;
    }


    /**
     * Goes on only when the channel is non-empty, a top activity exists and no earlier call has
     * routed. routed is set before branching, so a second call cannot launch another screen.
     */
    public void routeToTarget() {
        // Lowercasing makes differently-cased channel values produce the same hash and compare
        // equal in the match below.
        String channel = az.IImrsvEGXtBSQLvU().toLowerCase();
        Activity activity = SdkManager.getInstance().getTopActivity();
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 82) + channel + HexDecryptUtils.decrypt(new byte[]{}, 97) + activity + HexDecryptUtils.decrypt(new byte[]{}, 208) + this.routed);
        if (!TextUtils.isEmpty(channel) && activity != null && !this.routed) {
            this.routed = true;
            boolean secondaryFlag = ProcessKiller.isSecondaryFlagSet();
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 241) + secondaryFlag);
            // 65535 is char -1, which no outcome case matches, so an unrecognized channel falls to
            // the default branch.
            char c = 65535;
            // hashCode picks a candidate and equals confirms it, because distinct strings can
            // share a hash. A matching hash with a different string leaves c at 65535.
            switch (channel.hashCode()) {
                case -1320380160:
                    if (channel.equals(HexDecryptUtils.decrypt(new byte[]{}, 247))) {
                        c = 5;
                        break;
                    }
                    break;
                case -1206476313:
                    if (channel.equals(Base64DecryptUtils.decrypt(new byte[]{}, 244))) {
                        c = 1;
                        break;
                    }
                    break;
                case -934971466:
                    if (channel.equals(Base64DecryptUtils.decrypt(new byte[]{}, 238))) {
                        c = 6;
                        break;
                    }
                    break;
                case -759499589:
                    if (channel.equals(Base64DecryptUtils.decrypt(new byte[]{}, 15))) {
                        c = 7;
                        break;
                    }
                    break;
                case 3484:
                    if (channel.equals(HexDecryptUtils.decrypt(new byte[]{}, 35))) {
                        c = '\t';
                        break;
                    }
                    break;
                case 3387436:
                    if (channel.equals(Base64DecryptUtils.decrypt(new byte[]{}, 28))) {
                        c = 3;
                        break;
                    }
                    break;
                case 3418016:
                    if (channel.equals(HexDecryptUtils.decrypt(new byte[]{}, 42))) {
                        c = 4;
                        break;
                    }
                    break;
                case 3620012:
                    if (channel.equals(Base64DecryptUtils.decrypt(new byte[]{}, 112))) {
                        c = 0;
                        break;
                    }
                    break;
                case 99462250:
                    if (channel.equals(HexDecryptUtils.decrypt(new byte[]{}, 192))) {
                        c = 2;
                        break;
                    }
                    break;
                case 108389869:
                    if (channel.equals(HexDecryptUtils.decrypt(new byte[]{}, 121))) {
                        c = '\b';
                        break;
                    }
                    break;
            }
            // Ten recognized channels map onto four outcomes. Index 0 opens AuthDialogActivity, 1
            // to 3 open ExitPromptActivity, 4 to 6 start polling, and 7 to 9 open ChannelActivity.
            // Anything else shows the sized dialog on API 17 and above.
            switch (c) {
                case 0:
                    // With the secondary flag set this returns early, so the preference write at
                    // the end is skipped. The polling and default branches do not check this flag.
                    if (secondaryFlag) {
                        return;
                    }
                    AnalyticsUtils.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 2));
                    activity.startActivity(new Intent(activity, AuthDialogActivity.class));
                    break;
                case 1:
                case 2:
                case 3:
                    if (secondaryFlag) {
                        return;
                    }
                    AnalyticsUtils.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 189));
                    activity.startActivity(new Intent(activity, ExitPromptActivity.class));
                    break;
                case 4:
                case 5:
                case 6:
                    startPolling();
                    break;
                case 7:
                case 8:
                case '\t':
                    if (secondaryFlag) {
                        return;
                    }
                    AnalyticsUtils.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 242));
                    activity.startActivity(new Intent(activity, ChannelActivity.class));
                    break;
                default:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        showSizedDialog();
                    }
                    break;
            }
            // Records that routing ran. It is reached by every branch that does not return early,
            // including polling and the default dialog.
            PreferenceHelper.putBoolean3(Base64DecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 26), true);
        }
    }

    /**
     * Shows PromptDialog over the top activity only while that activity is neither finishing nor
     * destroyed. The API 17 requirement comes from isDestroyed.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showSizedDialog() {
        Activity activity = SdkManager.getInstance().getTopActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Dialog dialog = new PromptDialog(activity, R.style.hsp);
            dialog.show();
            AnalyticsUtils.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 55));
            Window window = dialog.getWindow();
            // The dialog is already showing, so the size applies only once setAttributes pushes
            // the changed attributes back.
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            // Dialog width is 80% of the shorter screen side
            if (width > height) {
                width = height;
            }
            // Example: a 1080 x 2340 portrait screen keeps width 1080, giving 864 px. A 2340 x
            // 1080 landscape screen also uses 1080, giving the same 864 px.
            attributes.width = (int) (((double) width) * 0.8d);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }


    /**
     * Does nothing while ProcessKiller's flag is set. With immediate true it may call
     * routeToTarget when the config value equals one string, and it never shows the dialog. With
     * immediate false it shows the sized dialog on API 17 and above when the value equals another
     * string.
     */
    public void checkRoute(boolean immediate) {
        String channel = AppConfig.fetchValue(HexDecryptUtils.decrypt(new byte[]{}, 84));
        boolean flagSet = ProcessKiller.isFlagSet();
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 141) + flagSet + HexDecryptUtils.decrypt(new byte[]{}, 203) + channel);
        if (!flagSet) {
            boolean canRun = true;
            if (immediate) {
                if (!TextUtils.isEmpty(channel) && channel.equals(HexDecryptUtils.decrypt(new byte[]{}, 218))) {
                    routeToTarget();
                }
                // Clearing canRun skips the dialog check below, so the immediate and delayed paths
                // never both act.
                canRun = false;
            }
            if (canRun && !TextUtils.isEmpty(channel) && channel.equals(HexDecryptUtils.decrypt(new byte[]{}, 77)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                showSizedDialog();
            }
        }
    }

    /**
     * Adds an ActivityListener carrying the immediate flag only while the stored preference is
     * false. When it is true, no listener is added and no delayed check is scheduled from here.
     */
    public void registerActivityCallback(boolean immediate) {
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 153));
        boolean flag = PreferenceHelper.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 187), false);
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 52) + flag);
        if (!flag) {
            SdkManager.getInstance().addListener(new ActivityListener(this, immediate));
        }
    }

    /**
     * PollingTask sleeps in a loop, so it gets its own new thread. Nothing starts when there is no
     * top activity.
     */
    public final void startPolling() {
        Activity activity = SdkManager.getInstance().getTopActivity();
        if (activity != null) {
            new Thread(new PollingTask(this, activity)).start();
        }
    }

    /**
     * Static accessor used by ActivityListener to read the handled flag.
     */
    public static boolean getHandled(LaunchController controller) {
        return controller.handled;
    }

    /**
     * Returns the value it stored, so a caller can use the call as an expression.
     */
    public static boolean setHandled(LaunchController controller, boolean value) {
        controller.handled = value;
        return value;
    }
}
