/*
 * Resolves Android resource ids at runtime from a type and a name through Resources.getIdentifier
 * against the application package. Each typed wrapper passes a fixed type string to getResourceId,
 * which relies on AppContext already holding the application context. A separate method reads int
 * array fields by reflection from a class in the app's package.
 */
package app.ad.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;

/**
 * 获取资源的id
 *
 */
public class ResourceIdUtils {

    public static int getStyleId(String name) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 76), name);
    }

    public static int getStringId(String name) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 133), name);
    }

    public static int getDimenId(String name) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 3), name);
    }

    /**
     * getIdentifier returns 0 when no resource of that type and name exists, so callers must check
     * for 0 before using the id.
     */
    public static int getResourceId(String resType, String resName) {
        Context appContext = AppContext.getAppContext();
        return appContext.getResources().getIdentifier(resName, resType, appContext.getPackageName());
    }

    public static int getLayoutId(String name) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 49), name);
    }

    public static int getAttrId(String name) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 58), name);
    }

    /**
     * Looks up a public static int[] field by name in a class of the app's package via reflection.
     */
    public static int[] findIntArrayField(Context context, String str) {
        try {
            // The class name is the package name plus a fixed suffix; getFields lists only public
            // fields, including inherited ones.
            for (Field field : Class.forName(context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 175)).getFields()) {
                // The first field whose name matches exactly is read as a static field, with a
                // null receiver, and cast to int[].
                if (TextUtils.equals(field.getName(), str)) {
                    return (int[]) field.get(null);
                }
            }

        } catch (Throwable throwable) {
        }
        // An empty array, never null, is returned when the class or field is missing or any
        // reflective step fails.
        return new int[0];
    }

    public static int getColorId(String name) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 168), name);
    }

    public static int getIdOfResType248(String name) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 248), name);
    }

    public static int getIdOfResType251(String name) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 251), name);
    }
}
