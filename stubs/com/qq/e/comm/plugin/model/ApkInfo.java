// Stand-in for com.qq.e.comm.plugin.model.ApkInfo (ad plugin internals, not published): an app download's details.
package com.qq.e.comm.plugin.model;

public class ApkInfo {
    private String packageName;
    private String appName;
    private String versionName;
    private long updateTime;
    private String developer;
    private String permissionsUrl;
    private String privacyUrl;

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public void setDeveloper(String developer) { this.developer = developer; }
    public void setPermissionsUrl(String permissionsUrl) { this.permissionsUrl = permissionsUrl; }
    public void setPrivacyUrl(String privacyUrl) { this.privacyUrl = privacyUrl; }
}
