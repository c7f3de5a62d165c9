// Stand-in for androidx.appcompat.app.AppCompatActivity (AppCompat AAR, not served as a jar): a plain Activity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Adds nothing here; androidx's version adds getSupportActionBar and AppCompat theming.
 */
public class AppCompatActivity extends FragmentActivity {
}
