// Stand-in for the ad SDK's banner template enum (com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType):
// picked by the ad's template type name (TEMPLATE_1 by default); each has a layout and five-elements text style.
package com.miui.zeus.mimo.sdk.ad.banner;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.yh.qhdzz.mi.R;

public enum BannerAdTemplateType {
    TEMPLATE_1(0xFF666666, false), TEMPLATE_2(0xFFFFFFFF, true);

    private final int fiveElementsTextColor;
    private final boolean fiveElementsShadow;

    BannerAdTemplateType(int fiveElementsTextColor, boolean fiveElementsShadow) {
        this.fiveElementsTextColor = fiveElementsTextColor;
        this.fiveElementsShadow = fiveElementsShadow;
    }

    public static BannerAdTemplateType typeOf(BaseAdInfo adInfo) {
        if (adInfo != null && adInfo.getTemplateType() != null) {
            for (BannerAdTemplateType type : values()) {
                if (type.name().equalsIgnoreCase(adInfo.getTemplateType())) {
                    return type;
                }
            }
        }
        return TEMPLATE_1;
    }

    /** The banner layout, with or without the app's five-elements row. */
    public int getLayoutId(boolean useAppElements) {
        return useAppElements ? R.layout.appad_banner_elements : R.layout.appad_banner;
    }

    public int getFiveElementsTextColor() {
        return fiveElementsTextColor;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return fiveElementsShadow;
    }
}
