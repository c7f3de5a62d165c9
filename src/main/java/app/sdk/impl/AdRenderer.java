/*
 * Interface for reading a named device id, with a static Provider front whose impl field starts as
 * a SystemProvider and can be replaced. SystemProvider loads the class named by SYSTEM_PROVIDER by
 * reflection and caches the instance. It then calls that instance's get-plus-name method with a
 * Context, turning any failure into null.
 */
package app.sdk.impl;

import android.content.Context;

/**
 * A device id provider. Provider.impl is the one in use: the system's provider when the device has one
 * (looked up by class name), else none.
 */
public interface AdRenderer {
    boolean isAvailable(Context context);

    String getId(Context context, String name);

    class Provider {
        public static final String SYSTEM_PROVIDER = "com.android.id.impl.IdProviderImpl";
        /**
         * Public and mutable: assigning another implementation redirects every Provider.getId
         * call.
         */
        public static AdRenderer impl = new SystemProvider();

        public static String getId(Context context, String name) {
            return impl.getId(context, name);
        }
    }

    /** Calls the system provider's getOUID/getUDID/... (get + name) by reflection. */
    class SystemProvider implements AdRenderer {
        private Object provider;

        private Object provider() {
            if (provider == null) {
                try {
                    // A failed lookup leaves provider null, so the next call tries the lookup
                    // again.
                    provider = Class.forName(Provider.SYSTEM_PROVIDER).getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    return null;
                }
            }
            return provider;
        }

        @Override
        public boolean isAvailable(Context context) {
            return provider() != null;
        }

        @Override
        public String getId(Context context, String name) {
            Object p = provider();
            if (p == null) {
                return null;
            }
            try {
                // The name is appended as given, with no change of case, so it must match the
                // method's spelling exactly; a non-null result is turned into text with toString.
                Object id = p.getClass().getMethod("get" + name, Context.class).invoke(p, context);
                return id == null ? null : id.toString();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
