// Stand-in for com.qq.e.comm.plugin.model.AdInfo (ad plugin internals, not published): an ad's display details.
package com.qq.e.comm.plugin.model;

public class AdInfo {
    private ApkInfo apkInfo;
    private String landingUrl;
    private int score;
    private long downloadCount;
    private double rating;
    private String appName;
    private String iconUrl;
    private String description;
    private long fileSize;
    private int apkStatus;

    public void setApkInfo(ApkInfo apkInfo) { this.apkInfo = apkInfo; }
    public String getPackageName() { return apkInfo == null ? null : apkInfo.getPackageName(); }
    public void setLandingUrl(String landingUrl) { this.landingUrl = landingUrl; }
    public void setScore(int score) { this.score = score; }
    public void setDownloadCount(long downloadCount) { this.downloadCount = downloadCount; }
    public void setRating(double rating) { this.rating = rating; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setDescription(String description) { this.description = description; }
    public void setApkStatus(int apkStatus) { this.apkStatus = apkStatus; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
}
