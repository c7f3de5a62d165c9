/*
 * Null-tolerant string helpers: null counts as empty, and nullToEmpty maps null to "" while
 * returning any other string unchanged.
 */
package app.ad.util;

/**
 *  描述：通用字符串工具方法
 */
public final class StringUtils2 {

    /**
     * 判断字符串是否为空或 null。
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * 如果字符串为 null 返回空串，其余直接返回原串。
     */
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * 判断字符串是否非空。
     */
    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
