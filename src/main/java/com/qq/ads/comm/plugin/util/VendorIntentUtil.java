/*
 * Builds an Intent that opens a given package in an app chosen per device manufacturer, driven by
 * a JSON list of entries. The first hasFlag or matchesFlag call with a positive flag loads the
 * list, from an SDK setting or else a built-in default, and caches in the shared static config the
 * first entry whose manufacturer list contains Build.MANUFACTURER. hasFlag gates
 * launchVendorIntent by testing for any shared bit, while matchesFlag, behind isTypeA and isTypeB,
 * needs exact equality. For example, with config flags 12, hasFlag(4) is true but isTypeA() is
 * false.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.common.Constants;
import com.qq.e.comm.plugin.core.SdkContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VendorIntentUtil {
  public static long getFlagMask() {
    // Covers the low four flag bits, 1 through 8.
    return 0b0000_1111L;
  }

  public static Intent resolveActivityIntent(Context context, Intent intent) {
    // MATCH_DEFAULT_ONLY counts only activities accepting CATEGORY_DEFAULT; the same Intent object
    // is returned, or null if nothing handles it.
    return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        == null ? null : intent;
  }

  public static Intent launchVendorIntent(Context context, String packageName, long mask) {
    // A passing hasFlag guarantees config was loaded and is non-null for the reads below.
    if ((!TextUtils.isEmpty(packageName)) && hasFlag(mask)) {
      PackageConfig packageConfig = VendorIntentUtil.config;
      String[] packages = packageConfig.packages;
      String template = packageConfig.urlTemplate;
      Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 67),
          HexDecryptUtils.decrypt(new byte[]{}, 124), new Object[]{packages, template});
      if (packages != null) {
        // Packages are tried in list order and the first one with a resolving activity wins; empty
        // entries, such as those produced by splitting an empty list, are skipped.
        for (String suppportedPackageName : packages) {
          if ((!TextUtils.isEmpty(suppportedPackageName)) && !TextUtils.isEmpty(template)) {
            Uri uri = Uri.parse(String.format(template, packageName));
            Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 185), uri);
            intent.setPackage(suppportedPackageName);
            // Lets the caller start the Intent from a non-Activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent resolvedIntent = resolveActivityIntent(context, intent);
            if (resolvedIntent != null) {
              return resolvedIntent;
            }
          }
        }
      }
    }

    return null;
  }

  public static boolean hasFlag(long flag) {
    if (flag > 0L) {
      if (VendorIntentUtil.config == null) {
        VendorIntentUtil.loadConfig();
      }
      if (VendorIntentUtil.config != null && (flag & VendorIntentUtil.config.flags) > 0L) {
        return true;
      }
    }

    return false;
  }

  // Picks the first config entry whose manufacturer list contains the device manufacturer.
  public static void loadConfig() {
    SdkContext sdkContext = SdkContext.getInstance();
    String stringFromPrefs = sdkContext.getSettings().getString(HexDecryptUtils.decrypt(new byte[]{}, 159));
    // An empty setting falls back to a built-in default list, decoded from Base64 with
    // Constants.CHARSET.
    String json = TextUtils.isEmpty(stringFromPrefs) ? new String(Base64.decode(HexDecryptUtils.decrypt(new byte[]{}, 150), 0), Constants.CHARSET) : stringFromPrefs;

    JSONArray entries;
    try {
      entries = new JSONArray(json);
    }
    catch(JSONException e) {
      Logger2.log(VendorIntentUtil.tag, e.getMessage());
      // On bad JSON config stays null, so the next flag check tries loading again.
      return;
    }

    int count = entries.length();
    for (int index = 0; index < count; index++) {
      JSONObject entry = entries.optJSONObject(index);
      if (entry == null) {
        continue;
      }

      PackageConfig config = new PackageConfig();
      config.manufacturers = entry.optString(HexDecryptUtils.decrypt(new byte[]{}, 199));
      // optString returns an empty string, never null, for a missing key, so a missing list
      // becomes one empty element after the split.
      String packageList = entry.optString(HexDecryptUtils.decrypt(new byte[]{}, 91));
      if (packageList != null) {
        config.packages = packageList.split(HexDecryptUtils.decrypt(new byte[]{}, 53));
      }

      config.urlTemplate = entry.optString(HexDecryptUtils.decrypt(new byte[]{}, 25),
          Base64DecryptUtils.decrypt(new byte[]{}, 204));
      // A missing flags key gives 0, which makes hasFlag and matchesFlag false for this entry.
      config.flags = entry.optLong(HexDecryptUtils.decrypt(new byte[]{}, 169));
      if (!TextUtils.isEmpty(config.manufacturers)) {
        String[] manufacturers = config.manufacturers.split(Base64DecryptUtils.decrypt(new byte[]{}, 5));
        if (manufacturers.length > 0) {
          for (String manufacturer : manufacturers) {
            // The comparison ignores case; if no entry matches, config stays null and loading is
            // retried on later checks.
            if ((!TextUtils.isEmpty(manufacturer)) && manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
              VendorIntentUtil.config = config;
              return;
            }
          }
        }
      }
    }
  }

  public static boolean matchesFlag(long flag) {
    if (flag > 0L) {
      if (VendorIntentUtil.config == null) {
        VendorIntentUtil.loadConfig();
      }
      if (VendorIntentUtil.config != null && VendorIntentUtil.config.flags == flag) {
        return true;
      }
    }

    return false;
  }

  public static boolean isTypeA() {
    return VendorIntentUtil.matchesFlag(4L);
  }

  public static boolean isTypeB() {
    return VendorIntentUtil.matchesFlag(8L);
  }

  /**
   * Volatile so a config loaded on one thread is seen by others.
   */
  public static volatile PackageConfig config;

  public static final String tag;

  static  {
    tag = Base64DecryptUtils.decrypt(new byte[]{}, 99);
  }

  /**
   * Holds one parsed entry: a delimited manufacturer list, candidate packages, flag bits and a URL
   * format template.
   */
  public static class PackageConfig {
    public String manufacturers;
    public String[] packages;
    public long flags;
    public String urlTemplate;
  }
}
