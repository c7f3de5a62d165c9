/*
 * Loads ad modules by class name once and reports one finish to a registered callback. init
 * instantiates each name in the static moduleClassNames list, keeps the modules that enable
 * themselves, then finishes at once with code 1 when the list is empty or schedules code 2 after
 * 5000 ms. reportAndFinish records the code and posts the callback, which is cleared after
 * running, so it fires at most once per registration. Registration and finishing may come in
 * either order, because setFinishCallback replays a finish already recorded.
 */
package app.ad.service;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.sdk.core.base.registry.ComponentRegistry;
import app.asset.config.Logger2;
import app.asset.config.ThreadUtils;
import app.boot.SdkManager;

import java.util.ArrayList;
import java.util.List;

public class AdModuleManager extends ComponentRegistry {
    /**
     * Must be filled before init, which reads it only once; names added afterwards are never
     * loaded.
     */
    public static final List<String> moduleClassNames = new ArrayList<>();

    public final List<AdModule> modules = new ArrayList<>();


    /**
     * Makes init run its loading and finish scheduling only on the first call.
     */
    public boolean initialized = false;

    public FinishCallback finishCallback = null;

    // the code of the finish once reported (0: not yet), so a callback set after it is still answered
    public int finishedCode = 0;

    static {
        // The decrypted value is not used.
        HexDecryptUtils.decrypt(new byte[]{}, 201);
    }

    public static AdModuleManager getManager() {
        return (AdModuleManager) getInstance(AdModuleManager.class);
    }

    public final void loadAllModules() {
        for (String className : moduleClassNames) {
            loadModule(className);
        }
    }

    // Returns true when the class is an AdModule, whether or not it enabled itself.
    public final boolean loadModule(String className) {
        if (className == null) return false;
        try {
            // A class that cannot be found or lacks a public no-argument constructor ends in the
            // catch, printing the trace and returning false.
            Class<?> moduleClass = Class.forName(className);
            if (AdModule.class.isAssignableFrom(moduleClass)) {
                AdModule module = (AdModule) moduleClass.newInstance();
                // shouldEnable receives the application from SdkManager, not an activity.
                if (module.shouldEnable(SdkManager.getInstance().getApplication())) {
                    modules.add(module);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void scheduleFinish() {
        // A fixed timer: the code 2 finish comes 5 seconds after init whatever the modules are
        // doing.
        ThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                reportAndFinish(2);
            }
        }, 5000L);

    }

    // code 1: no module class names registered, code 2: finished after the delay.
    public void reportAndFinish(int code) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{
        }, 127) + code;
        // Recorded even when no callback is set yet, which is what setFinishCallback checks to
        // replay.
        finishedCode = code;
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{
        }, 60), msg);

        if (finishCallback != null) {
            if (code == 2) {
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{
                }, 192), HexDecryptUtils.decrypt(new byte[]{
                }, 213));
            }
            // The callback runs from a posted runnable and is checked again inside it, since it
            // may be cleared or replaced before the runnable runs.
            ThreadUtils.post2(new Runnable() {
                @Override
                public void run() {
                    if (finishCallback != null) {
                        finishCallback.onFinish();
                        finishCallback = null;
                    }
                }
            });
        }
    }

    public void setFinishCallback(FinishCallback callback) {
        this.finishCallback = callback;
        // For example, init with no names records code 1 with no callback; a later
        // setFinishCallback calls reportAndFinish(1) and the new callback runs once.
        if (finishedCode != 0) reportAndFinish(finishedCode);
    }

    public void init() {

        if (initialized) return;
        initialized = true;
        loadAllModules();
        // Tests the count of names, not of modules kept, so names that all fail to load still wait
        // the full 5000 ms.
        if (moduleClassNames.size() > 0) {
            scheduleFinish();
        } else {
            reportAndFinish(1);
        }
    }

    /**
     * A marker with no members.
     */
    public interface AdModuleMarker {
    }

    public interface FinishCallback {
        void onFinish();
    }
}
