package app.boot;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.app.config.ModuleLoader;
import com.market.sdk.utils.AppGlobal;
import com.miui.zeus.landingpage.sdk.LandingPageSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ad.core.common.module.lifecycle.AppLifecycle;
import app.config.ConfigManager;
import app.startup.flow.LaunchController;
import app.navigation.AppContext;


@RunWith(RobolectricTestRunner.class)
public class SdkApplicationTest {

    @Test
    public void manifestApplicationStartsAndRunsItsInitializers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SdkApplication);
        // the app's start hands the app to the SDK core and the shared context
        assertSame(app, AppContext.context);
        assertSame(app, SdkManager.getInstance().getApplication());
        assertSame(app, SdkManager.getInstance().getSafeContext());
        ShadowLooper.idleMainLooper();
        // main-thread initializers
        assertTrue(ConfigManager.getInstance().isInitialized());
        assertTrue(LandingPageSDK.isInitialized());
        // worker-thread initializers
        for (int i = 0; i < 500 && AppGlobal.getContext() != app; i++) {
            Thread.sleep(10);
        }
        assertSame(app, AppGlobal.getContext());
        // the ad modules finished at attach (none registered): a launch-finish listener set after that is told
        final boolean[] finished = new boolean[1];
        for (AppLifecycle s : ModuleLoader.getServices(AppLifecycle.class)) {
            s.onLaunchFinish(() -> finished[0] = true);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(finished[0]);
    }

    @Test
    public void sdkStartDeferredUntilContextThenHeardOnce() {
        SdkManager sdk = SdkManager.getInstance();
        final int[] heard = new int[1];
        sdk.addStatusCallback(new SdkManager.StatusCallback() {
            @Override
            public void onStatus(int status) {
                heard[0]++;
            }
        });
        sdk.startOrDefer();
        sdk.startOrDefer();
        assertTrue(sdk.isSdkReady());
        assertNotNull(sdk.getConfig());
        assertTrue(heard[0] == 1);
        // the launch routing that the app's start registered heard the SDK start
        assertTrue(LaunchController.getHandled(LaunchController.getInstance()));
    }

    @Test
    public void launchFunnelRisesAsTheAppStarts() {
        // 1 attached, 2 created; the first activity created is 3 (the game activity raises 4 after it)
        assertTrue(EventTracker.level >= 2);
        assertTrue(EventTracker.getStartTime() > 0);
        Robolectric.buildActivity(Activity.class).create();
        assertTrue(EventTracker.level >= 3);
        EventTracker.raiseLevel(4);
        assertTrue(EventTracker.level == 4);
    }
}
