/*
 * Runs as a single JUnit test. start() finds the launcher activity through the package manager,
 * drives it to visible and drains the main looper. It then hands each window's decor view to
 * print(), which walks the tree depth first and writes one line per visible view.
 */
package launch;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The README's start command: `mvn -q test -Dtest=StartApp`. Robolectric is the host: it creates the
 * Application that the manifest names, then the manifest's launcher activity through create, start and
 * resume, and prints the visible views of its screen, and of a dialog over it, with their ids and texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Matches only this package's activities that declare both MAIN and LAUNCHER; the same
        // intent is handed to the activity, so getIntent() sees a home-screen style launch.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("No launcher activity in the manifest: the Application alone was started.");
            return;
        }
        // Only the first match is used; asSubclass throws ClassCastException if the manifest names
        // a class that is not an Activity.
        Class<? extends Activity> cls = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, main).create().start().resume().visible().get();
        // Runs messages posted to the main looper during the lifecycle callbacks, so what they
        // change shows up in the printed tree.
        ShadowLooper.idleMainLooper();
        System.out.println("Activity: " + cls.getName());
        print(activity.getWindow().getDecorView(), "");
        // Only the most recently created dialog is looked at, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over it:");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private static void print(View view, String indent) {
        // A hidden or gone view returns before the recursion, so its whole subtree is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids absent from resources, such as those from View.generateViewId(), make this
                // throw Resources.NotFoundException, a RuntimeException; the raw integer is
                // printed instead.
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces, so a grandchild of the decor view is printed with
                // four.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
