/*
 * Builds analytics AdActions for ad events and hands them to an Analytics tracker. buildAdAction
 * names the action after the event, adds app and device parameters through addCommonParams, then
 * adds touch measurements when they are given, the event name and an optional extra string.
 * trackAction passes the finished action to the tracker for trackerId. Subclasses call these two
 * methods in that order on a worker thread.
 */
package ad.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import app.device.info.DeviceInfo;
import app.net.util.NetUtils;

public class AdRenderer {
    /**
     * Subclasses pass this to buildAdAction as the event name. No code here assigns it, so it
     * stays null unless it is set from outside.
     */
    public String placementId;
    public Context appContext;
    public Analytics analytics;
    public String trackerId;

    public AdRenderer(Context context, String str) {
        // Keeps the application context rather than the given one, so an activity passed in is not
        // held by this object.
        appContext = context.getApplicationContext();
        analytics = Analytics.getInstance(context);
        trackerId = str;
    }

    public void addCommonParams(Action action) {
        String packageName = appContext.getPackageName();
        String netStateName = NetUtils.getNetStateName(appContext);
        // The chain relies on addParam returning the action. The timestamp is taken when the
        // action is built, which may be earlier than when it is tracked.
        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 75), netStateName).addParam(HexDecryptUtils.decrypt(new byte[]{}, 6), packageName).addParam(HexDecryptUtils.decrypt(new byte[]{}, 187), DeviceInfo.getVersionCode(appContext)).addParam(HexDecryptUtils.decrypt(new byte[]{}, 206), DeviceInfo.getVersionName(appContext)).addParam(HexDecryptUtils.decrypt(new byte[]{}, 247), System.currentTimeMillis());
    }

    public AdAction buildAdAction(String eventName, AdEvent adEvent, TouchInfo touchInfo, String str) {
        AdAction newAdAction;
        // An empty or null eventName falls back to the single-argument factory, which gets only
        // the event's name.
        if (TextUtils.isEmpty(eventName)) {
            newAdAction = Actions.newAdAction(adEvent.name());
        } else {
            newAdAction = Actions.newAdAction(eventName, adEvent.name());
        }
        addCommonParams(newAdAction);
        // Touch values are sent here as raw pixels, with no dp conversion. downX and upX are not
        // sent as parameters, although encodeTrackUrl can use them.
        if (touchInfo != null) {
            int i = touchInfo.upY;
            newAdAction.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 250), i);
            int i2 = touchInfo.downY;
            newAdAction.addParam(HexDecryptUtils.decrypt(new byte[]{}, 174), i2);
            int i3 = touchInfo.width;
            newAdAction.addParam(HexDecryptUtils.decrypt(new byte[]{}, 49), i3);
            int i4 = touchInfo.offsetX;
            newAdAction.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 197), i4);
            int i5 = touchInfo.height;
            newAdAction.addParam(HexDecryptUtils.decrypt(new byte[]{}, 240), i5);
            int i6 = touchInfo.offsetY;
            newAdAction.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 5), i6);
        }
        String name = adEvent.name();
        newAdAction.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 21), name);
        // The extra string, such as the ad's pass-back value, is added only when it is non-empty.
        if (!TextUtils.isEmpty(str)) {
            newAdAction.addParam(HexDecryptUtils.decrypt(new byte[]{}, 168), str);
        }
        return newAdAction;
    }

    public void trackAction(AdAction adAction) {
        analytics.getTracker(trackerId).track(HexDecryptUtils.decrypt(new byte[]{}, 103), adAction);
    }
}
