/*
 * Reads integer switches from the SDK config through SdkContext and turns them into boolean
 * checks, each treating a missing key as its given default. handleResult renders a string with the
 * template engine and hands the output to ReportClient, but only when its own switch is nonzero
 * and the string is non-empty. The engine is initialized on every such call before rendering.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.tencent.ams.cache.template.AdTemplateEngine;

public class AdSwitchUtils {

  /**
   * Returns true when the value is zero or absent, because the default passed is 0.
   */
  public static boolean isFeatureOff() {
    return SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 197), 0) == 0;
  }

  public static boolean isModeOff() {
    return SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 194), 0) == 0;
  }

  public static boolean isRuleOff() {
    return SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 184), 0) == 0;
  }

  public static void handleResult(String str) {
    // This switch defaults to 1, so an absent key leaves rendering on. A null or empty string
    // always skips rendering.
    if (SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 190), 1) != 0 && !TextUtils.isEmpty(str)) {
      AdTemplateEngine.getInstance().initialize(SdkContext.getInstance().getContext(), SdkContext.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 101)));
      String rendered = AdTemplateEngine.getInstance().render(str);
      ReportClient.report(rendered);
    }
  }
}
