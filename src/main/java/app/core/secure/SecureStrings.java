package app.core.secure;

import app.sdk.core.base.registry.ComponentRegistry;
import app.asset.config.StringDictionary;
import app.boot.SdkManager;

public class SecureStrings extends ComponentRegistry {

    /**
     * 查询所用的字典
     */
    public StringDictionary cipher = null;

    /**
     * Get DefaultInstance
     */
    public static SecureStrings getDefault() {
        return (SecureStrings) getInstance(SecureStrings.class);
    }

    /**
     * 从SDK上下文获取字典实例
     */
    public SecureStrings() {
        this.cipher = StringDictionary.getInstance(SdkManager.getInstance().getSafeContext());
    }

    /**
     * 根据给定字符串查找匹配值
     *
     * @param key 查询字符串
     * @return 返回查询结果，字典为空时返回空字符串
     */
    public String decrypt(String key) {
        return cipher == null ? "" : cipher.lookupValue(key);
    }

    /**
     * 根据给定字符串查找匹配值，并传递标志参数
     *
     * @param key   查询字符串
     * @param isLog 传给字典的标志
     * @return 返回查询结果，字典为空时返回空字符串
     */
    public String decryptFlagged(String key, boolean isLog) {
        return cipher == null ? "" : cipher.resolveEntry(key, isLog);
    }

    /**
     * 按分组和键查找值
     *
     * @param module 分组名
     * @param key    查询字符串
     * @return 返回查询结果，字典为空时返回空字符串
     */
    public String decryptWithKey(String module, String key) {
        return cipher == null ? "" : cipher.lookupGroupValue(module, key);
    }
}
