// Stand-in for com.qq.e.comm.plugin.model.StyleInfo (ad plugin internals, not published): an ad's style fields.
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

public class StyleInfo {
    public String title;
    public String name;
    public String[] tags;
    public String icon;
    public String color;
    public String styleType;

    @Override
    public String toString() {
        return "StyleInfo{title=" + title + ", name=" + name + ", tags=" + Arrays.toString(tags) + ", icon=" + icon
                + ", color=" + color + ", styleType=" + styleType + "}";
    }
}
