/*
 * Builds an integer bit mask for an ad request from remote config values, account and user data,
 * request properties and several feature checks. computeFlags and computeLoginFlags both start
 * from computeFlagsForKey and then OR in their own bits. isWhitelisted fills the static enabledIds
 * set from a remote config string on its first call and reuses that set afterwards.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.feature.FeatureGate;
import com.qq.e.comm.plugin.config.ConfigInfoProvider;
import com.qq.e.comm.plugin.intersitial3.Interstitial3Checker;
import com.qq.e.comm.plugin.splash.SplashAdChecker;

import java.util.HashSet;

public class AdFlags {
  public static HashSet<Integer> enabledIds;

  public static int computeFlags(AdRequest request) {
    int flags = computeFlagsForKey(request.getPosId());
    // This local value comes from remote config with a default of 0, so an absent entry means
    // false. It is separate from the isRealUser() method called further down.
    boolean isRealUser = (SdkContext.getInstance().getRemoteConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 28), 0) == 1);
    // This setting defaults to 1. When it is 1, bit 0x1 is set outright if the local flag is true,
    // and otherwise only when the user id matches.
    if (SdkContext.getInstance().getRemoteConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 81), 1) == 1) {
      if (!isRealUser) {
        String userId = SdkContext.getInstance().getAccountInfo().getUserId();
        if (Base64DecryptUtils.decrypt(new byte[]{}, 217).equals(userId))
          flags |= 0x1;
      } else {
        flags |= 0x1;
      }
    }
    if (request.isAutoPlay())
      flags |= 2;
    if (isWhitelisted(request.getAdType()))
      flags |= 0x40;
    if (SplashAdChecker.isSplashEligible(request) && isRealUser())
      flags |= 0x800;
    return flags;
  }

  public static int computeFlagsForKey(String key) {
    int flags = 0;
    // 0xBC and 0x3C differ only in 0x80, so isEnabledFor decides that bit alone. With every check
    // false the result is 0x3C|0x200|0x400|0x2000|0x4000 = 0x663C.
    flags  = isEnabledFor(key) ? (flags | 0xBC) : (flags | 0x3C);
    flags |= 0x200;
    flags |= 0x400;
    flags = Interstitial3Checker.isEnabled(key) ? (flags | 0x1000) : flags;
    flags |= 0x2000;
    flags |= 0x4000;
    flags = ConfigInfoProvider.isEnabled(true) ? (flags | 0x8000) : flags;
    flags = FeatureGate.isEnabled(SdkContext.getInstance().getContext()) ? (flags | 0x10000) : flags;
    return flags;
  }

  public static boolean isWhitelisted(int type) {
    if (enabledIds == null) {
      // The set is assigned before parsing, so a parse failure keeps the entries added so far, and
      // the config is not read again.
      enabledIds = new HashSet<>();
      try {
        String config = SdkContext.getInstance().getRemoteConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 248));
        String[] parts = config.split(Base64DecryptUtils.decrypt(new byte[]{}, 109));
          for (String part : parts)
            enabledIds.add(Integer.parseInt(part)); 
      } catch (Exception e) {
          Logger2.log(e.getMessage(), e);
      } 
    }
    return ((!enabledIds.isEmpty() && enabledIds.contains(type)) || type == AdType.EXPRESS2
            .getValue() || type == AdType.NATIVEUNIFIEDAD
            .getValue() || type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN
            .getValue() || type == AdType.INTERSTITIAL3_FULL
            .getValue() || type == AdType.REWARDVIDEOAD
            .getValue() || type == AdType.REWARDVIDEOAD2
            .getValue());
  }

  public static int computeLoginFlags(String key) {
    int flags = computeFlagsForKey(key);
    String userId = SdkContext.getInstance().getAccountInfo().getUserId();

    // Unlike computeFlags, bit 0x1 here depends only on the user id, 0x40 is always set, and there
    // is no autoplay bit.
    if(Base64DecryptUtils.decrypt(new byte[]{}, 105).equals(userId)){
      flags |= 0x1;
    }
    flags |= 0x40;

    if(isRealUser()){
      flags |= 0x800;
    }

    return flags;
  }

  public static boolean isEnabledFor(String key) {
    // The default of 1 makes a missing per-key entry count as enabled.
    return (SdkContext.getInstance().getRemoteConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 171), key, 1) == 1);
  }

  public static boolean isRealUser() {
    String str = GlobalSetting.getExtraUserData().get(Base64DecryptUtils.decrypt(new byte[]{}, 90));
    // A missing entry gives null, which equals() rejects, so the method returns true.
    return !Base64DecryptUtils.decrypt(new byte[]{}, 159).equals(str);
  }
}
