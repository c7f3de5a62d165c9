/*
 * Classifies an ad's template from its ad info. One method accepts only a fixed set of template
 * type names, and the other reports whether the interstitial template type is one of the four CD
 * variants. Both return false for null info rather than throwing.
 */
package app.ad.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class AdTemplateChecker {

    /**
     * 是否支持的模板
     */
    public static boolean isSupportedTemplate(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        final String templateType = baseAdInfo.getTemplateType();
        // Null or empty types are rejected here, before hashCode is called on the string.
        if (TextUtils.isEmpty(templateType)) {
            return false;
        }
        // The hash code is matched first, then the exact template name
        switch (templateType.hashCode()) {
            // Each case still compares the full string, so a different name that happens to share
            // the hash code falls through to false.
            case -791633789:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 130));
            case -791633788:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 166));
            case -791633787:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 132));
            case -791633786:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 75));
            case 1733928085:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 214));
            case 1733928086:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 131));
            case 1733928087:
                return templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 162));
            case 1733928088:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 203));
            // Any hash code not listed means the template type is unsupported.
            default:
                return false;
        }
    }

    /**
     * CD模板
     */
    public static boolean isCdTemplate(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        final InterstitialTemplateType interstitialTemplateType = InterstitialTemplateType.typeOf(baseAdInfo);
        // A null type from typeOf is treated as not a CD template.
        if (interstitialTemplateType == null) {
            return false;
        }
        // The horizontal and default variants count as CD as well; every other interstitial type
        // returns false.
        switch (interstitialTemplateType) {
            case TEMPLATE_CD:
            case TEMPLATE_CD_HORIZONTAL:
            case TEMPLATE_DEFAULT_CD:
            case TEMPLATE_DEFAULT_CD_HORIZONTAL:
                return true;
            default:
                return false;
        }
    }

}
