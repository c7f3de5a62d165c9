/*
 * Turns resource names into ids with Resources.getIdentifier, searching only the context's own
 * package. Each public method just fixes the resource type.
 */
package com.landeno.privacyview;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource with that name and type exists, and 0 is never
        // a valid resource id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
