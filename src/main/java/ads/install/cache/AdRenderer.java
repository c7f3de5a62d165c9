/*
 * Holds the display record of one downloaded-app ad. fromAdInfo copies the ad's identity, package,
 * brand, icon, deeplink, validation and source fields from a BaseAdInfo and the popup settings
 * from its Parameters, and it stamps the download start time that the caller passes in. The popup
 * settings stay raw strings. The value getters at the end parse them on every call, log any parse
 * failure and fall back to a default when the string is empty, unparsable or out of range. Public
 * fields and plain accessors let Gson store instances as elements of TaskQueue's JSON list.
 */
package ads.install.cache;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ad.util.Logger2;
import app.ad.util.TimeUtils;

public class AdRenderer {
    /**
     * TaskQueue.indexOfId compares this id to find duplicates in saveAll and the target of remove,
     * so two records with equal ids count as the same entry.
     */
    public long id;

    // 包名
    public String packageName;

    // 下载开始时间
    public long downloadStartTime;

    // 品牌
    public String brand;

    // 下载链接图片地址
    public String iconUrl;

    // 素材跳转链接
    public String deeplink;

    // 校验信息
    public String validationInfo;

    // 上游id
    public String upId;

    // 从哪个activity开始下载
    public String downloadStartActivityClassName;

    // 模块需要的字段
    // 弹窗样式
    public String popStyle;

    // 弹窗曝光时机
    public String popExposedTime;

    // 弹窗曝光间隔时间
    public String popExposedIntervalTime;

    // 安装缓存时间
    public String installCacheTime;

    // 弹窗场景
    public String popScene;


    /**
     * @param downloadStartTime  表示调用开始下载时的系统时间。毫秒
     */
    public static AdRenderer fromAdInfo(BaseAdInfo ad, long downloadStartTime) {
        // A null ad gives a null record, so callers must check the result before they queue it.
        if (ad == null) {
            return null;
        }

        // Without Parameters the popup fields cannot be filled, so the conversion stops and
        // returns null instead of a partly filled record.
        BaseAdInfo.Parameters ps = ad.getParameters();
        if (ps == null) {
            return null;
        }

        AdRenderer adrenderer = new AdRenderer();

        // id
        adrenderer.setId(ad.getId());

        // 包名
        adrenderer.setPackageName(ad.getPackageName());

        // 下载开始时间
        adrenderer.setDownloadStartTime(downloadStartTime);

        // 品牌
        adrenderer.setBrand(ad.getBrand());

        // 下载链接图片地址
        adrenderer.setIconUrl(ad.getIconUrl());

        // 素材跳转链接
        adrenderer.setDeeplink(ad.getDeeplink());

        adrenderer.setValidationInfo(ad.getValidationInfo());

        adrenderer.setUpId(ad.getUpId());

        adrenderer.setDownloadStartActivityClassName(ad.getDownloadStartActivityClassName());

        // The popup settings are copied unchecked. A malformed value is stored as it is and only
        // handled later by the getters below.
        adrenderer.setPopStyle(ps.popStyle);
        adrenderer.setPopExposedTime(ps.popExposedTime);
        adrenderer.setPopExposedIntervalTime(ps.popExposedIntervalTime);
        adrenderer.setInstallCacheTime(ps.installCacheTime);
        adrenderer.setPopScene(ps.popScene);

        return adrenderer;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public void setBrand(String brand) { this.brand = brand; }

    public String getBrand() {
        return brand;
    }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    public String getIconUrl() { return iconUrl; }

    public void setDeeplink(String deeplink) { this.deeplink = deeplink; }

    public String getDeeplink() { return deeplink; }

    public void setValidationInfo(String validationInfo) { this.validationInfo = validationInfo; }

    public String getValidationInfo() {
        return validationInfo;
    }

    public void setUpId(String upId) { this.upId = upId; }

    public String getUpId() { return upId; }

    public void setDownloadStartActivityClassName(String downloadStartActivityClassName) { this.downloadStartActivityClassName = downloadStartActivityClassName; }

    public String getDownloadStartActivityClassName() { return downloadStartActivityClassName; }

    public void setPopStyle(String popStyle) { this.popStyle = popStyle; }

    public String getPopStyle() { return popStyle; }

    public void setPopExposedTime(String popExposedTime) { this.popExposedTime = popExposedTime; }

    public void setPopExposedIntervalTime(String popExposedIntervalTime) { this.popExposedIntervalTime = popExposedIntervalTime; }

    public void setInstallCacheTime(String installCacheTime) { this.installCacheTime = installCacheTime; }

    public void setPopScene(String popScene) { this.popScene = popScene; }

    // ---------------------------- 可以使用下述方法

    /**
     * 取值0或1
     *
     * @return 默认返回0 <p>
     * 非法时，返回0
     */
    public int getPopSceneValue() {
        // A null or empty scene string means the default scene 0.
        if (TextUtils.isEmpty(popScene)) {
            return 0;
        }

        // Starting at -1 lets a failed parse fall through the range check to the default. For
        // example, "1" returns 1, "2" parses but is outside 0..1 and gives 0, and "x" logs an
        // error and gives 0.
        int value = -1;
        try {
            value = Integer.parseInt(popScene);
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 215), e.getMessage());
        }
        if (value >= 0 && value <= 1) {
            return value;
        }

        return 0;
    }

    /**
     * 单位：毫秒
     *
     * @return 默认返回5s
     */
    public long getPopExposedTimeMillis() {
        // The stored string is read as whole seconds and scaled by TimeUtils.SECOND_MILLIS. For
        // example, "8" gives 8 seconds in milliseconds, while "1.5" fails Long.parseLong and falls
        // back to the default.
        if (!TextUtils.isEmpty(popExposedTime)) {
            long value = -1;
            try {
                value = Long.parseLong(popExposedTime) * TimeUtils.SECOND_MILLIS;
            } catch (Exception e) {
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 207), e.getMessage());
            }
            // Zero, negative values and failed parses, which leave -1, all return the default. So
            // "0" gives the 5 second default and not an immediate popup.
            if (value > 0) {
                return value;
            }
        }

        return 5 * TimeUtils.SECOND_MILLIS;
    }

    /**
     * 单位：毫秒
     *
     * @return 默认返回15s
     */
    public long getPopExposedIntervalTimeMillis() {
        // The interval follows the same seconds-to-milliseconds rule as the exposure time. An
        // empty, non-numeric or non-positive value gives 15 seconds.
        if (!TextUtils.isEmpty(popExposedIntervalTime)) {
            long value = -1;
            try {
                value = Long.parseLong(popExposedIntervalTime) * TimeUtils.SECOND_MILLIS;
            } catch (Exception e) {
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 219), e.getMessage());
            }
            if (value > 0) {
                return value;
            }
        }

        return 15 * TimeUtils.SECOND_MILLIS;
    }

    /**
     * 单位：毫秒
     *
     * @return 默认返回一天
     */
    public long getInstallCacheTimeMillis() {
        // The cache time is also given in seconds. "3600" gives one hour in milliseconds, and an
        // empty, invalid or non-positive value gives TimeUtils.DAY_MILLIS.
        if (!TextUtils.isEmpty(installCacheTime)) {
            long value = -1;
            try {
                value = Long.parseLong(installCacheTime) * TimeUtils.SECOND_MILLIS;
            } catch (Exception e) {
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 249), e.getMessage());
            }
            if (value > 0) {
                return value;
            }
        }

        return TimeUtils.DAY_MILLIS;
    }
}
