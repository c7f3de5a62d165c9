package app.ad.util;

import java.util.UUID;

/**
 * 通用 UUID 工具类
 *
 * <p>基于 {@link java.util.UUID} 生成唯一标识符。
 */
public final class UuidUtils {

    /**
     * 生成一个唯一标识。
     *
     * <p>流程：先生成 UUID 字符串，再经 {@code Md5Util.md5Hex} 处理。</p>
     *
     * @return 编码后的唯一字符串
     */
    public static String randomId() {
        return Md5Util.md5Hex(UUID.randomUUID().toString());
    }
}
