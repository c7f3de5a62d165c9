/*
 * Launch contract: deep link plus fallback package, returning whether an activity started.
 */
package app.intent;

import android.content.Context;

/**
 * Intent 启动代理接口
 */
public interface IntentLauncher {
    boolean launch(Context context, String deeplink, String fallbackPackage);
}
