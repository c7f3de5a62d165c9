/*
 * Maps config keys to integer type codes and derives checks and display names from them. Every
 * caller goes through resolveType, which reads the code from the SDK config. For codes of 10000 or
 * more it uses the code itself as a second key into ConfigCenter. Each call overwrites the shared
 * static cachedType.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.config.ConfigCenter;

import java.util.HashMap;
import java.util.Map;

public class AdTypeUtils {
  /**
   * Holds the last value produced by resolveType. It is shared static state, replaced on every
   * call.
   */
  public static Integer cachedType;
  public static Map<Integer, String> typeNames;

  /**
   * Both bounds are exclusive, so 0 and 1 return false.
   */
  public static boolean isBetweenZeroAndOne(double number) {
    return number > 0 && number < 1;
  }

  public static boolean isZero(double number) {
    return number == 0.0;
  }

  public static boolean isType4(String str) {
    return resolveType(str) == 4;
  }

  public static boolean isNotDefaultType(String str) {
    int type = resolveType(str);
    // An absent key resolves to 0 and so counts as default.
    return type != 0 && type != 2;
  }

  public static int resolveType(String str) {
    cachedType = SdkContext.getInstance().getConfig().getInt(str, 0);
    // Example: a stored 3 is returned directly. A stored 10005 triggers a lookup of key "10005" in
    // ConfigCenter, which defaults to 0.
    if (cachedType < 10000) {
      return cachedType;
    }

    // values from 10000 upwards are used as a key into the config center
    cachedType = ConfigCenter.getInstance().getInt(String.valueOf(cachedType), 0);
    return cachedType;
  }

  public static String getTypeName(String str) {
    // The map is built on the first call. Only codes 2, 3 and 4 have names, so any other resolved
    // type returns null.
    if (typeNames == null) {
      typeNames = new HashMap<>();
      typeNames.put(2, HexDecryptUtils.decrypt(new byte[]{}, 187));
      typeNames.put(3, Base64DecryptUtils.decrypt(new byte[]{}, 164));
      typeNames.put(4, HexDecryptUtils.decrypt(new byte[]{27, 88}, 90));
    }

    return typeNames.get(resolveType(str));
  }
}
