/*
 * Declares state for stack-frame matching and entry reporting. Each method forwards to gdtadv with
 * a numeric id, then 0 and this for instance methods or 1 for static ones, followed by its
 * arguments. The gdtadv call used (getVresult, getZresult, getIresult or getobjresult) matches the
 * Java return type.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.report.CrashReportListener;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import yaq.gdtadv;

/**
 * Method bodies run in native code through {@link gdtadv}.
 */
public class ConfigStore {
  /**
   * Computed once, when the class is initialized.
   */
  public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 208);
  
  /**
   * No Java method body here reads or writes these fields; they reach gdtadv only as part of this.
   */
  public JSONObject config;
  
  public CopyOnWriteArrayList<String> pending;
  
  public ConcurrentHashMap<String, Integer> counters;
  
  public boolean ready;
  
  public String[] values;
  
  public String[] keys;
  
  public String[] tags;
  
  public String[] urls;

  public ConfigStore() {
    // Runs for every instance, including the one SingletonHolder creates, before the constructor
    // returns.
    init();
  }
  
  public static class SingletonHolder {
    /**
     * Created when the JVM first initializes SingletonHolder. getInstance does not read this
     * field; it returns whatever gdtadv id 289 yields.
     */
    public static ConfigStore instance = new ConfigStore();

    public static ConfigStore get() {
      return instance;
    }
  }
  
  public static ConfigStore getInstance() {
    return (ConfigStore) gdtadv.getobjresult(289, 1);
  }

  private void handleReport(int type, String name, String detail, int count, CrashReportListener listener) {
    gdtadv.getVresult(278, 0, this, type, name, detail, count, listener);
  }

  private void saveEntry(String key, String value) {
    gdtadv.getVresult(279, 0, this, key, value);
  }

  private void reportEntry(String key, String value, String extra, int count) {
    gdtadv.getVresult(280, 0, this, key, value, extra, count);
  }

  private boolean matchesStack(int depth, StackTraceElement[] elements, String name, String[] patterns, int start) {
    return gdtadv.getZresult(281, 0, this, depth, elements, name, patterns, start);
  }

  public static boolean checkMatchesStack(ConfigStore store, int depth, StackTraceElement[] elements, String name,
      String[] patterns, int start) {
    // Static counterpart of matchesStack that takes the store explicitly and uses id 282 instead
    // of 281.
    return gdtadv.getZresult(282, 1, store, depth, elements, name, patterns, start);
  }

  public static boolean hasFrameIn(ConfigStore store, StackTraceElement[] elements, String name, int depth) {
    // Static counterpart of hasFrame that uses id 283 instead of 284.
    return gdtadv.getZresult(283, 1, store, elements, name, depth);
  }

  private boolean hasFrame(StackTraceElement[] elements, String name, int depth) {
    return gdtadv.getZresult(284, 0, this, elements, name, depth);
  }

  private boolean appendStack(StackTraceElement[] elements, StringBuilder builder, boolean flag, String name) {
    // The builder is passed by reference, so any text the call appends is visible to the caller
    // afterwards.
    return gdtadv.getZresult(285, 0, this, elements, builder, flag, name);
  }

  public static String[] getValues(ConfigStore store) {
    return (String[]) gdtadv.getobjresult(286, 1, store);
  }

  private void updateEntry(String key, String value) {
    gdtadv.getVresult(287, 0, this, key, value);
  }

  private void sendEntry(String key, String value, String extra, int count) {
    gdtadv.getVresult(288, 0, this, key, value, extra, count);
  }

  private void recordKey(String key) {
    gdtadv.getVresult(290, 0, this, key);
  }
  
  private void init() {
    gdtadv.getVresult(291, 0, this);
  }
  
  private void initWithName(String name) {
    gdtadv.getVresult(292, 0, this, name);
  }
  
  public int getInt(String key) {
    return gdtadv.getIresult(293, 0, this, key);
  }
  
  public void reset() {
    gdtadv.getVresult(294, 0, this);
  }
  
  public void put(String key, int val) {
    gdtadv.getVresult(295, 0, this, key, val);
  }
  
  public int size() {
    return gdtadv.getIresult(296, 0, this);
  }
  
  public int getCount(String key) {
    return gdtadv.getIresult(297, 0, this, key);
  }
}
