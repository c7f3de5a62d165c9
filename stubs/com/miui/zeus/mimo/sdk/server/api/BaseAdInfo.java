// Stand-in for the ad SDK's ad data object (com.miui.zeus.mimo.sdk.server.api.BaseAdInfo):
// plain fields that Gson fills from one item of the ad server's answer, with the getters/setters the project calls.
package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.miui.zeus.mimo.sdk.click.ClickEventType;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseAdInfo {
    /** Install-popup settings of an app-download ad. */
    public static class Parameters {
        public String popStyle;
        public String popExposedTime;
        public String popExposedIntervalTime;
        public String installCacheTime;
        public String popScene;
    }

    public static HashMap<String, Object> adInfoMap = new HashMap<>();

    /** targetType of an ad whose click downloads an app. */
    public static final int TARGET_TYPE_APP_DOWNLOAD = 2;

    public long id;
    public String upId;
    public String templateType;
    public int adStyle;
    public int targetType;
    public String jumpTargetType;
    public String title;
    public String summary;
    public String brand;
    public String adMark;
    public String buttonName;
    public String bannerText;
    public String iconUrl;
    public List<String> imgUrls;
    public String videoUrl;
    public String h5Template;
    public String floatCardData;
    public String landingPageUrl;
    public String actionUrl;
    public String deeplink;
    public String packageName;
    public String appName;
    public String appDeveloper;
    public String appVersion;
    public String appPrivacy;
    public String appPermission;
    public String validationInfo;
    public List<String> appScreenshotUrls;
    /** Click area tag -> click event type name (ClickEventType) for this ad. */
    public Map<String, String> clickAreaEvents;
    public String adPassBack;
    public List<String> viewMonitorUrls;
    public List<String> clickMonitorUrls;
    public List<String> playMonitorUrls;
    public List<String> stopMonitorUrls;
    public List<String> finishMonitorUrls;
    public JsonArray dspWeight;
    public Parameters parameters;
    public boolean popupActivate;
    public boolean useMsaDiskLruCache;
    public boolean useAppElements;
    public boolean rewardAutoSkip;
    public boolean aa;
    public Integer skipMode;
    public long refreshInterval;
    public int circulationMaxTime;
    public long downloadStartTime;

    public String imgLocalPath;
    public String videoLocalPath;
    public String iconLocalPath;
    public transient Activity launchActivity;

    public static int getSkipMode(BaseAdInfo info, int defaultMode) {
        return info == null || info.skipMode == null ? defaultMode : info.skipMode;
    }

    public long getId() { return id; }

    public String getUpId() { return upId; }

    public String getTemplateType() { return templateType; }

    public int getAdStyle() { return adStyle; }

    public int getTargetType() { return targetType; }

    public String getJumpTargetType() { return jumpTargetType; }

    public String getTitle() { return title; }

    public String getSummary() { return summary; }

    public String getBrand() { return brand; }

    public String getAdMark() { return adMark; }

    public CharSequence getAdMarkSpannable() { return adMark == null ? "" : adMark; }

    public String getButtonName() { return buttonName; }

    public String getBannerText() { return bannerText; }

    public String getIconUrl() { return iconUrl; }

    public List<String> getImageList() { return imgUrls == null ? new ArrayList<String>() : imgUrls; }

    public String getAssetImageUrl() { return imgUrls == null || imgUrls.isEmpty() ? null : imgUrls.get(0); }

    public String getFirstAssetUrl() { return isVideoAd() ? videoUrl : getAssetImageUrl(); }

    public String getVideoUrl() { return videoUrl; }

    public boolean isVideoAd() { return !TextUtils.isEmpty(videoUrl); }

    public String getH5Template() { return h5Template; }

    public String getFloatCardData() { return floatCardData; }

    public String getLandingPageUrl() { return landingPageUrl; }

    public String getActionUrl() { return actionUrl; }

    public String getDeeplink() { return deeplink; }

    public String getPackageName() { return packageName; }

    public String getAppName() { return appName; }

    public String getTemplateAppName() { return TextUtils.isEmpty(appName) ? brand : appName; }

    public String getAppDeveloper() { return appDeveloper; }

    public String getAppVersion() { return appVersion; }

    public String getAppPrivacy() { return appPrivacy; }

    public String getAppPermission() { return appPermission; }

    public String getValidationInfo() { return validationInfo; }

    public List<String> getAppScreenshotUrls() { return appScreenshotUrls == null ? new ArrayList<String>() : appScreenshotUrls; }

    public void setAppScreenshotsLocalPath(Map<String, String> paths) { }

    /** The click event type name configured for a click area, or null. */
    public String getClickAreaEvent(String tag) { return clickAreaEvents == null ? null : clickAreaEvents.get(tag); }

    public String getAdPassBack() { return adPassBack; }

    public List<String> getViewMonitorUrls() { return viewMonitorUrls; }

    public List<String> getClickMonitorUrls() { return clickMonitorUrls; }

    public List<String> getPlayMonitorUrls() { return playMonitorUrls; }

    public List<String> getStopMonitorUrls() { return stopMonitorUrls; }

    public List<String> getFinishMonitorUrls() { return finishMonitorUrls; }

    public JSONArray getDspWeight() {
        if (dspWeight == null) {
            return null;
        }
        try {
            return new JSONArray(dspWeight.toString());
        } catch (Exception e) {
            return null;
        }
    }

    public Parameters getParameters() { return parameters; }

    public boolean isPopupActivate() { return popupActivate; }

    public boolean isUseMsaDiskLruCache() { return useMsaDiskLruCache; }

    public boolean isUseAppElements() { return useAppElements; }

    public boolean rewardAutoSkip() { return rewardAutoSkip; }

    public boolean isAA() { return aa; }

    public boolean isAppDownloadAd() { return targetType == TARGET_TYPE_APP_DOWNLOAD; }

    /** The skip button shows once the video has played skipAfterSec seconds, or when forced. */
    public boolean isShowSkipButton(long position, long duration, long skipAfterSec, boolean force) {
        return force || position >= skipAfterSec * 1000L;
    }

    /** As above, or when no more than skipBeforeEndSec seconds are left. */
    public boolean isShowSkipButton(long position, long duration, long skipAfterSec, long skipBeforeEndSec, boolean force) {
        return isShowSkipButton(position, duration, skipAfterSec, force)
                || (duration > 0 && duration - position <= skipBeforeEndSec * 1000L);
    }

    public long getRefreshInterval() { return refreshInterval; }

    public void setRefreshInterval(long refreshInterval) { this.refreshInterval = refreshInterval; }

    public int getCirculationMaxTime() { return circulationMaxTime; }

    public void setCirculationMaxTime(int circulationMaxTime) { this.circulationMaxTime = circulationMaxTime; }

    public long getDownloadStartTime() { return downloadStartTime; }

    public void setDownloadStartTime(long downloadStartTime) { this.downloadStartTime = downloadStartTime; }

    public String getImgLocalPath() { return imgLocalPath; }

    public void setImgLocalPath(String imgLocalPath) { this.imgLocalPath = imgLocalPath; }

    public String getVideoLocalPath() { return videoLocalPath; }

    public void setVideoLocalPath(String videoLocalPath) { this.videoLocalPath = videoLocalPath; }

    public String getIconLocalPath() { return iconLocalPath; }

    public void setIconLocalPath(String iconLocalPath) { this.iconLocalPath = iconLocalPath; }

    public void setLaunchActivity(Activity activity) { this.launchActivity = activity; }

    /** Class name of the activity the ad was shown in (where its download started). */
    public String getDownloadStartActivityClassName() {
        return launchActivity == null ? null : launchActivity.getClass().getName();
    }

    public void setClickEventType(ClickEventType clickEventType) { }

    public BaseAdInfo cloneByJson() {
        Gson gson = new Gson();
        BaseAdInfo copy = gson.fromJson(gson.toJson(this), BaseAdInfo.class);
        copy.launchActivity = launchActivity;
        return copy;
    }
}
