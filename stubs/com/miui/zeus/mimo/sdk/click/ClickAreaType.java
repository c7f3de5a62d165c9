// Stand-in for the ad SDK's click-area enum (com.miui.zeus.mimo.sdk.click.ClickAreaType): each area has a tag stored on views.
package com.miui.zeus.mimo.sdk.click;

public enum ClickAreaType {
    TYPE_PICTURE("picture"), TYPE_ADMARK("admark"), TYPE_BRAND("brand"), TYPE_SUMMARY("summary"),
    TYPE_OTHER("other"), TYPE_BUTTON("button"), TYPE_COUNTDOWN("countdown"), TYPE_VIDEO("video"),
    TYPE_ICON("icon"), TYPE_FORWARD("forward");

    private final String tag;

    ClickAreaType(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getDescribe() {
        return tag;
    }

    public static ClickAreaType typeOf(String tag) {
        for (ClickAreaType type : values()) {
            if (type.tag.equals(tag)) {
                return type;
            }
        }
        return TYPE_OTHER;
    }
}
