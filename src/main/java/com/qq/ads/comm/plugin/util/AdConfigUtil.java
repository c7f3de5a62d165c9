/*
 * Maps an ad type to a settings key and reads that key's integer value for the given placement
 * from the SDK settings. Ad types with no key get 50 without reading the settings at all.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkContext;

public class AdConfigUtil {

    /**
     * 按广告类型读取配置值，其他类型返回 50
     */
    public static int getConfigValueByAdType(AdType adType, String placementId) {
        String key;
        switch (adType) {
            case EXPRESS2:
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
                key = HexDecryptUtils.decrypt(new byte[]{}, 223);
                break;
            case INTERSTITIAL3:
                key = HexDecryptUtils.decrypt(new byte[]{}, 152);
                break;
            case Banner2:
                key = HexDecryptUtils.decrypt(new byte[]{}, 149);
                break;
            case UNIFIED_BANNER:
                key = HexDecryptUtils.decrypt(new byte[]{}, 149);
                break;
            case UNIFIED_INTERSTITIAL:
                key = HexDecryptUtils.decrypt(new byte[]{}, 152);
                break;
            default: // 其他类型，默认返回 50
                return 50;
        }
        // Both banner types share one key, and both interstitial types share another. The lookup
        // passes 50 as its last argument, which is the same value the default branch returns.
        return SdkContext.getInstance().getSettings().getInt(key, placementId, 50);
    }
}
