/*
 * Static helpers read and write single typed values in one private SharedPreferences store reached
 * through the SDK's application context. Each call reopens the store through getPrefs, and each
 * put opens its own editor and commits it with apply, which writes to disk asynchronously and
 * reports no failure to the caller.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

public class SharedPrefs {
  /**
   * Returns defVal when the key is absent; if the key holds a value of another type,
   * SharedPreferences throws ClassCastException.
   */
  public static int getInt2(String key, int defVal) {
    return SharedPrefs.getPrefs().getInt(key, defVal);
  }

  public static long getLong2(String key, long defVal) {
    return SharedPrefs.getPrefs().getLong(key, defVal);
  }

  public static SharedPreferences.Editor getEditor() {
    return SharedPrefs.getPrefs().edit();
  }

  public static String getString2(String key, String defVal) {
    return SharedPrefs.getPrefs().getString(key, defVal);
  }

  public static boolean getBoolean2(String key, boolean defVal) {
    return SharedPrefs.getPrefs().getBoolean(key, defVal);
  }

  /**
   * The store name is fixed, so every getter and putter here works on the same file, and
   * MODE_PRIVATE keeps it to this app.
   */
  public static SharedPreferences getPrefs() {
    return SdkContext.getInstance().getContext()
        .getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 234), Context.MODE_PRIVATE);
  }

  public static void putInt2(String key, int value) {
    SharedPrefs.getEditor().putInt(key, value).apply();
  }

  public static void putLong2(String key, long value) {
    SharedPrefs.getEditor().putLong(key, value).apply();
  }

  public static void putString2(String key, String value) {
    SharedPrefs.getEditor().putString(key, value).apply();
  }

  public static void putBoolean2(String key, boolean value) {
    SharedPrefs.getEditor().putBoolean(key, value).apply();
  }
}
