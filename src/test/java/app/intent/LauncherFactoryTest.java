/*
 * Checks how LauncherFactory, AppLauncher, IntentResolver and UrlLauncher turn a link or a package
 * name into a started activity under Robolectric. Apps are faked in ShadowPackageManager with a
 * launcher filter and an https view filter for one host. Each started intent is read back from the
 * shadow application, and its data, package, component, selector and flags are compared.
 */
package app.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.launcher.AppLauncher;
import app.navigation.UrlLauncher;

@RunWith(RobolectricTestRunner.class)
public class LauncherFactoryTest {

    /**
     * Registers a main activity that answers two things. The launcher action gives the package a
     * launch intent, and the https view filter for one host only lets tests tell two apps apart by
     * host.
     */
    private static ComponentName installApp(ShadowPackageManager pm, String pkg, String host) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        view.addDataAuthority(host, null);
        pm.addIntentFilterForActivity(main, view);
        return main;
    }

    @Test
    public void deepLinkAndAppLaunchStartTheInstalledApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        installApp(pm, "com.example.shop", "shop.example.com");

        // deep link bound to the installed package
        assertTrue(LauncherFactory.createLauncher().launch(app, "shopapp://item/42", "com.example.shop"));
        // getNextStartedActivity pops the oldest started intent, so each launch is checked before
        // the next one.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("shopapp://item/42"), started.getData());
        assertEquals("com.example.shop", started.getPackage());
        // a component, selector or grant flag named in the link is dropped
        assertTrue(LauncherFactory.createLauncher().launch(app, "shopapp://item/42#Intent;launchFlags=0x1;component="
                + app.getPackageName() + "/x.Hidden;SEL;component=x/x.Y;end", "com.example.shop"));
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(null, started.getComponent());
        assertEquals(null, started.getSelector());
        assertEquals("com.example.shop", started.getPackage());
        assertEquals(0, started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // no deep link: the package's launch intent
        assertTrue(LauncherFactory.createLauncher().launch(app, null, "com.example.shop"));
        assertEquals("com.example.shop", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // neither a link nor an installed package: nothing to launch
        assertFalse(LauncherFactory.createLauncher().launch(app, null, "com.example.absent"));

        // AppLauncher follows the same rule. It returns true and starts the launch activity for an
        // installed package, and returns false for an unknown one.
        assertTrue(AppLauncher.launchApp(app, "com.example.shop"));
        assertEquals("com.example.shop", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(AppLauncher.launchApp(app, "com.example.absent"));
    }

    @Test
    public void resolverPrefersTheHandlerWhoseFilterNamesTheHost() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // com.example.aaa comes first by name but only handles another host. Picking
        // com.example.zzz therefore shows the choice follows the link's host, and bindPackage then
        // writes that package into the intent.
        installApp(pm, "com.example.aaa", "other.example.com");
        installApp(pm, "com.example.zzz", "shop.example.com");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example.com/p/1"));
        ResolveInfo best = IntentResolver.resolveBestActivity(link, app);
        assertEquals("com.example.zzz", best.activityInfo.packageName);
        IntentResolver.bindPackage(link, app);
        assertEquals("com.example.zzz", link.getPackage());
    }

    @Test
    public void openUrlShowsTheLandingPage() {
        // AppContext.context is set by the app's start (LaunchBootstrap)
        assertTrue(UrlLauncher.openUrl("https://landing.example.com/a", false, 0));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(UrlLauncher.openUrl("", false, 0));
    }
}
