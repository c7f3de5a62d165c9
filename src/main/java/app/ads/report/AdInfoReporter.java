/*
 * Reports ad details and daily counters. reportAdInfo writes an ad's id, type and position into
 * the static map of BaseAdInfo, logs the map and reports it through EventReporter.
 * reportDailyStats compares a date string stored in PrefsStore with today's date, so that two
 * stored counts are logged and zeroed at most once per formatted day.
 */
package app.ads.report;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.sdk.ads.mediation.AdInfo;
import app.boot.SdkManager;
import app.asset.config.EventReporter;
import app.asset.config.Logger2;
import app.sdk.core.common.util.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AdInfoReporter {
    public static void reportAdInfo(AdInfo adInfo) {
        // The map is static and shared, so entries from earlier calls stay and the same three keys
        // are overwritten on each call; nothing is reported while the map is null. adInfo must not
        // be null, because its getters are called without a check.
        HashMap adInfoMap = BaseAdInfo.adInfoMap;
        if (adInfoMap == null) return;

        adInfoMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 114), adInfo.getAdId());
        // The type is stored as text, so 3 becomes "3".
        adInfoMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 88), String.valueOf(adInfo.getAdType()));
        adInfoMap.put(HexDecryptUtils.decrypt(new byte[]{}, 69), adInfo.getPosition());
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 109) + adInfoMap);
        EventReporter.report(SdkManager.getInstance().getSafeContext(), HexDecryptUtils.decrypt(new byte[]{}, 97), adInfoMap);
    }

    // On the first call of a new day, logs and resets the stored counters and remembers the date.
    public static void reportDailyStats() {
        SimpleDateFormat sdf = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 221));
        String today = sdf.format(new Date());
        String lastSendTime = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 118), "");
        // Any stored date that differs from today triggers the report, including the empty default
        // on the first run. How long a "day" lasts depends on the pattern given to
        // SimpleDateFormat.
        if (!today.equals(lastSendTime)) {
            int firstCount = PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 134), 0);
            int secondCount = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 124), 0);
            String sbestContent = Base64DecryptUtils.decrypt(new byte[]{}, 81) + firstCount
                    + HexDecryptUtils.decrypt(new byte[]{}, 228) + secondCount;
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 111), sbestContent);
            PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 211), 0);
            PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 82), 0);
            String now = sdf.format(new Date());
            PrefsStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 225), now);
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 210));
        }
    }
}
