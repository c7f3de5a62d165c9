/*
 * Extracts the host part of a URL and checks it against a fixed set of domain suffixes; a parse
 * failure is logged and gives an empty host.
 */
package app.ad.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URL;

/**
 * 解析url中的host
 */
public class UrlHostUtils {

    /**
     * 通过url获取对应的域名host
     *
     * @param url 完整链接地址
     * @return 域名主机地址
     */
    public static String parseHost(String url) {
        String host = "";
        try {
            // java.net.URL throws for a null string or a missing or unknown protocol, so such
            // input leaves the host empty.
            host = new URL(url).getHost();
        } catch (Exception e) {
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 198), e);
        }
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 12) + host);
        return host;
    }

    public static boolean isSpecialHost(String url) {
        String host = parseHost(url);
        // The empty check comes first, so a URL that failed to parse never matches any suffix.
        return !TextUtils.isEmpty(host) && (host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 133)) || host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 24)) || host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 169)));
    }
}
