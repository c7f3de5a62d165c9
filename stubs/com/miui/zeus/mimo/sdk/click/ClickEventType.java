// Stand-in for the ad SDK's click-event enum (com.miui.zeus.mimo.sdk.click.ClickEventType):
// what a click on an area does, as the ad configures it per area; DEFAULT when the ad says nothing.
package com.miui.zeus.mimo.sdk.click;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum ClickEventType {
    DEFAULT, CLICK_AUTO_DOWNLOAD, CLICK_NO_AUTO_DOWNLOAD, CLICK_DISABLE;

    public static ClickEventType typeOf(ClickAreaType area, Object ad) {
        if (area != null && ad instanceof BaseAdInfo) {
            String event = ((BaseAdInfo) ad).getClickAreaEvent(area.getTag());
            for (ClickEventType type : values()) {
                if (type.name().equals(event)) {
                    return type;
                }
            }
        }
        return DEFAULT;
    }
}
