package ads.install.cache;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** Shared set-up of the install popup tests: an installed ad app with a deeplink, a focused activity, the app's receiver. */
public abstract class InstallPopupFixture {
    static final String PKG = "com.example.adgame";

    Application app;
    Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
    }

    BaseAdInfo downloadedAd(long id, String popStyle, long downloadStart) {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = id;
        ad.packageName = PKG;
        ad.brand = "Ad Game";
        ad.deeplink = "adgame://open";
        ad.popupActivate = true;
        ad.parameters = new BaseAdInfo.Parameters();
        ad.parameters.popStyle = popStyle;
        ad.downloadStartTime = downloadStart;
        ad.setLaunchActivity(activity);
        return ad;
    }

    BroadcastReceiver registeredReceiver() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
                if (w.broadcastReceiver instanceof PackageInstallReceiver) {
                    return w.broadcastReceiver;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("the app's start registered no PackageInstallReceiver");
    }

    void install(BaseAdInfo clickedAd) throws InterruptedException {
        PopupAdManager.getInstance().putAdInfo(clickedAd); // as AdClickHandler does when the download starts
        registeredReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
    }

    /** Runs the main looper until the popup queue has shown or dropped everything (at most 5 s). */
    void drain(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    java.util.List<View> overlayViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    /** Lets the popup queue's worker and the main looper run for about a second. */
    void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    View overlayPopup() {
        for (View v : overlayViews()) {
            View found = find(v, ActivatePopupStyleViewB.class);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
