// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX fragment AAR, not served as a jar): a plain Activity.
package androidx.fragment.app;

import android.app.Activity;

/**
 * No getSupportFragmentManager here, unlike androidx's FragmentActivity.
 */
public class FragmentActivity extends Activity {
}
