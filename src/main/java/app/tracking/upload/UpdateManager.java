/*
 * Singleton that reads the agreement state from the SDK settings and opens the agreement pages.
 * The user agreement and the privacy policy are handed to SdkManager. The third-party list is
 * opened in a browser or other viewer from an address kept in the same settings. Nothing is
 * cached; every call rereads the settings.
 */
package app.tracking.upload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import app.boot.SdkManager;

/**
 * The agreement state of the age-tips dialog and the agreement pages it links to.
 * The state and the third-party list address come from the SDK's settings ({@link SdkManager#getConfig()}).
 */
public class UpdateManager {

    public static final String KEY_STATUS = "agreement_status";
    public static final String KEY_THIRD_PARTY_URL = "third_party_list_url";

    private static UpdateManager instance;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized UpdateManager obtain() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /** The agreement flag the app holds, -1 when it holds none. */
    public int getStatus() {
        SharedPreferences config = SdkManager.getInstance().getConfig();
        // -1 both when the SDK has no settings and when the key was never written.
        return config == null ? -1 : config.getInt(KEY_STATUS, -1);
    }

    /** Opens the user agreement. */
    public void showUserAgreement(Context context, int companyIndex) {
        SdkManager.getInstance().showUserAgreement();
    }

    /** Opens the privacy policy. */
    public void openPrivacyPolicy(Context context, int companyIndex) {
        SdkManager.getInstance().openPrivacyPolicy();
    }

    /** Opens the list of third-party SDKs. */
    public void openThirdPartyList(Context context, int companyIndex) {
        SharedPreferences config = SdkManager.getInstance().getConfig();
        // A missing settings object and a missing key both end here as null, and the method
        // returns without opening anything.
        String url = config == null ? null : config.getString(KEY_THIRD_PARTY_URL, null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the context may not be an activity, and Android requires a new task to
        // start an activity from outside one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
