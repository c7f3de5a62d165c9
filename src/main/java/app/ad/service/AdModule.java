/*
 * Base for ad modules; AdModuleManager keeps an instance only if shouldEnable returns true.
 */
package app.ad.service;

import android.content.Context;

public abstract class AdModule {
    public abstract boolean shouldEnable(Context context);
}
