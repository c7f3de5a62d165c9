// Stand-in for com.qq.e.comm.constants.CustomPkgConstants (ad SDK public API, an AAR not on Maven Central): the
// component class names the SDK uses; none is declared in this app, so each is null.
package com.qq.e.comm.constants;

public class CustomPkgConstants {
    private static String adActivityName;
    private static String downLoadServiceName;
    private static String landscapeADActivityName;
    private static String portraitADActivityName;
    private static String rewardvideoLandscapeADActivityName;
    private static String rewardvideoPortraitADActivityName;

    public static String getADActivityName() { return adActivityName; }
    public static String getDownLoadServiceName() { return downLoadServiceName; }
    public static String getLandscapeADActivityName() { return landscapeADActivityName; }
    public static String getPortraitADActivityName() { return portraitADActivityName; }
    public static String getRewardvideoLandscapeADActivityName() { return rewardvideoLandscapeADActivityName; }
    public static String getRewardvideoPortraitADActivityName() { return rewardvideoPortraitADActivityName; }
}
