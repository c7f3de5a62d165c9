/*
 * Drives a LifecycleRegistry from the host Activity's callbacks and passes create, pause, resume,
 * activity-result and new-intent events on to LaunchBootstrap. Resume and new-intent both pass an
 * intent to handleDeeplink, which gathers launch parameters from a splash-activity intent and
 * hands them to GameSdkBridge. The host must call these methods from its own matching callbacks,
 * in Activity order, for the registry's state to follow the Activity.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.mediation.base.EventDispatcher;
import app.asset.config.Logger2;
import app.boot.EventTracker;
import app.boot.LaunchBootstrap;
import app.config.xml.SplashAd2;

import java.util.HashMap;
import java.util.Set;

/**
 * Activity生命周期
 */
public class AppLifecycle {

    // 生命周期注册器
    public LifecycleRegistry registry;

    /**
     * 构造方法创建LifecycleRegistry
     *
     * @param lifecycleOwner 创建需要LifecycleOwner
     */
    public AppLifecycle(LifecycleOwner lifecycleOwner) {
        // The registry advances only through the events that the on* methods below forward;
        // nothing here observes the Activity directly.
        registry = new LifecycleRegistry(lifecycleOwner);
    }

    /**
     * 调用该方法的时候生命周期状态的变化-ON_STOP
     */
    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void applyHideAd(boolean hideAd) {
        // Ads are hidden only when the caller asks for it and the bridge's hide flag is not 1; a
        // flag of 1 blocks the hide call even when hideAd is true.
        int hideAdFlag = GameSdkBridge.getInstance().getHideAdFlag();
        if (hideAd && hideAdFlag != 1) {
            EventDispatcher.getInstance().hideAd();
        }
    }

    /**
     * 调用该方法的时候生命周期状态的变化-ON_PAUSE
     */
    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        LaunchBootstrap.dispatchActivityPause(activity);
    }

    /**
     * 调用该方法的时候生命周期状态的变化-ON_START
     */
    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 6));
    }


    /**
     * 调用该方法的时候生命周期状态的变化-ON_RESUME
     */
    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        LaunchBootstrap.dispatchActivityResume(activity);
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 82),
                Base64DecryptUtils.decrypt(new byte[]{}, 42));
        Intent launchIntent = activity.getIntent();
        // The Activity's current intent is rechecked on every resume, so the same parameters can
        // be passed to the bridge again each time the Activity resumes.
        handleDeeplink(launchIntent);
    }

    /**
     * 调用该方法的时候生命周期状态的变化-ON_CREATE
     */
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // ON_CREATE is sent first, so the registry leaves its initial state before the bootstrap
        // and splash code run.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        LaunchBootstrap.dispatchActivityCreate(activity);
        EventTracker.raiseLevel(4);
        SplashAd2.getInstance().applyFullScreen(activity);
    }

    /**
     * 调用该方法的时候生命周期状态的变化-ON_DESTROY
     */
    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onUserLeave() {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LaunchBootstrap.dispatchActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 获取生命周期
     *
     * @return 返回值
     */
    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onNewIntent(Activity activity, Intent intent) {
        LaunchBootstrap.dispatchNewIntent(activity, intent);
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 10) + intent);
        // The new intent is handled directly because activity.getIntent() keeps returning the old
        // one unless the host calls setIntent.
        handleDeeplink(intent);
    }

    /**
     * 解析深度链接参数
     * @param launchIntent
     */
    public final void handleDeeplink(Intent launchIntent) {
        if (launchIntent == null) {
            return;
        }
        // Only explicit intents are handled. An intent with no component, or one whose class name
        // does not contain the splash activity name, is ignored. That name must be non-null, since
        // String.contains throws on null.
        ComponentName component = launchIntent.getComponent();
        if (component != null) {
            String className = component.getClassName();
            String splashActivityName = SplashAd2.getInstance().getSplashActivityName();
            if (className.contains(splashActivityName)) {
                Bundle extras = launchIntent.getExtras();
                // Returning here also skips the URI query, so a splash intent with no extras
                // contributes no parameters.
                if (extras == null) {
                    return;
                }
                //从extras 中获取参数
                HashMap<String, String> params = new HashMap<>();
                Set<String> keys = extras.keySet();
                for (String key : keys) {
                    Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 241) + key + Base64DecryptUtils.decrypt(new byte[]{}, 62) + extras.get(key));
                    Object obj = extras.get(key);
                    // Null values are dropped. String, Long, Integer and Boolean are read with
                    // their typed getters, and any other type goes through String.valueOf. For
                    // example, an Integer extra of 5 becomes "5" and a Boolean true becomes
                    // "true".
                    if (obj != null) {
                        if (obj instanceof String) {
                            params.put(key, extras.getString(key));
                        } else if (obj instanceof Long) {
                            params.put(key, String.valueOf(extras.getLong(key)));
                        } else if (obj instanceof Integer) {
                            params.put(key, String.valueOf(extras.getInt(key)));
                        } else if (obj instanceof Boolean) {
                            params.put(key, String.valueOf(extras.getBoolean(key)));
                        } else {
                            params.put(key, String.valueOf(extras.get(key)));
                        }
                    }
                }
                //从Query中获取参数
                Uri uri = launchIntent.getData();
                if (uri != null) {
                    Set<String> strings = uri.getQueryParameterNames();
                    for (String name : strings) {
                        String value = uri.getQueryParameter(name);
                        // Query parameters are added after the extras, so a query name equal to an
                        // extras key overwrites it: an extra id=1 with ?id=2 leaves id as "2".
                        params.put(name, value);
                        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 8) + name + HexDecryptUtils.decrypt(new byte[]{}, 165) + value);
                    }
                }
                // setDeeplinkParams is never called with an empty map.
                if (params.size() > 0) {
                    GameSdkBridge.getInstance().setDeeplinkParams(params);
                }
            }
        }
    }
}
