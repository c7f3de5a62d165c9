/*
 * Opens a URL string in one of three ways, chosen by openUrl from its form. Strings with one of
 * two prefixes go to the in-app WebViewActivity, and HTTP-style strings go to an intent pinned to
 * one fixed package. Anything else is parsed as an intent URI and passed to launchIntent.
 * launchIntent pins an unpinned intent to a single resolving activity and retries with the
 * unpinned intent if that start fails. Both methods read the shared AppContext context, which must
 * be set first, and report failures by logging through Logger2 and returning false.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class UrlLauncher {

    /**
     * Returns true when either the pinned copy or the original intent starts; exceptions from
     * startActivity are caught and logged.
     */
    public static boolean launchIntent(Intent intent) {
        Context context = AppContext.getContext();
        boolean z = false;
        if (context == null || intent == null) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 207),
                    Base64DecryptUtils.decrypt(new byte[]{}, 236));
            return false;
        }
        boolean launched;
        // An intent that already names a package skips resolution and is started as given by the
        // block further down.
        if (TextUtils.isEmpty(intent.getPackage())) {
            // Works on a copy so the caller's intent stays unpinned and can be retried unchanged
            // if the pinned start fails.
            Intent target = new Intent(intent);
            // Without a scheme no resolution happens, and the copy is started as it is.
            if (target.getScheme() != null) {
                // Choose one handler when several activities can resolve the intent
                PackageManager packageManager = context.getPackageManager();
                // Flag 64 is PackageManager.GET_RESOLVED_FILTER, which fills candidate.filter; the
                // authority matching below reads that filter.
                List<ResolveInfo> list = packageManager.queryIntentActivities(target, 64);
                ResolveInfo resolveInfo = null;
                if (list != null) {
                    if (list.size() == 1) {
                        resolveInfo = list.get(0);
                    } else if (list.size() > 1) {
                        // Sorting by display label fixes the order, so the last-resort choice
                        // list.get(0) is the first entry by label.
                        Collections.sort(list, new ResolveInfo.DisplayNameComparator(packageManager));
                        ResolveInfo preferred = null;
                        ResolveInfo fallback = null;
                        // One decrypted package name marks a fallback and is skipped, while a
                        // second marks the preferred choice; if several entries share a name, the
                        // last one seen wins.
                        for (ResolveInfo candidate : list) {
                            if (TextUtils.equals(candidate.activityInfo.packageName,
                                    Base64DecryptUtils.decrypt(new byte[]{}, 41))) {
                                fallback = candidate;
                                continue;
                            }
                            if (TextUtils.equals(candidate.activityInfo.packageName,
                                    Base64DecryptUtils.decrypt(new byte[]{}, 87))) {
                                preferred = candidate;
                            }
                        }
                        // Order of choice: the preferred package, then the first candidate whose
                        // filter declares an authority with the intent's data host, then the
                        // fallback, then the first sorted entry. Example: with no preferred entry
                        // and candidates A and B where only B lists the data host, B is chosen.
                        if (preferred == null) {
                            for (ResolveInfo candidate : list) {
                                Uri data = target.getData();
                                boolean hostMatches = false;
                                // With no data Uri, or no matching authority in the filter, no
                                // candidate can match by host.
                                if (data != null && candidate.filter.hasDataAuthority(data)) {
                                    Iterator<IntentFilter.AuthorityEntry> authoritiesIterator = candidate.filter.authoritiesIterator();
                                    while (authoritiesIterator != null && authoritiesIterator.hasNext()) {
                                        if (TextUtils.equals(authoritiesIterator.next().getHost(), data.getHost())) {
                                            hostMatches = true;
                                            break;
                                        }
                                    }
                                }
                                if (hostMatches) {
                                    resolveInfo = candidate;
                                    break;
                                }
                            }
                            if (resolveInfo == null) {
                                if (fallback != null) {
                                    resolveInfo = fallback;
                                } else {
                                    resolveInfo = list.get(0);
                                }
                            }
                        } else {
                            resolveInfo = preferred;
                        }
                    }
                }
                // An empty or null query result leaves resolveInfo null, so the copy is started
                // without a package.
                if (resolveInfo != null) {
                    target.setPackage(resolveInfo.activityInfo.packageName);
                }
            }
            try {
                context.startActivity(target);
                launched = true;
            } catch (Exception e) {
                Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 149),
                        HexDecryptUtils.decrypt(new byte[]{}, 209), e);
                launched = false;
            }
        } else {
            launched = false;
        }
        // Reached when the intent already had a package or the pinned start threw; the caller's
        // original intent is then tried once.
        if (!launched) {
            try {
                context.startActivity(intent);
                z = true;
            } catch (Exception e) {
                Logger2.logException(Base64DecryptUtils.decrypt(new byte[]{}, 113),
                        HexDecryptUtils.decrypt(new byte[]{}, 114), e);
            }
        } else {
            z = launched;
        }
        return z;
    }

    /**
     * Returns true only when the string parses with a scheme equal to one decrypted value and a
     * host ending with one of three decrypted suffixes; a parse failure is logged and yields
     * false.
     */
    public static boolean isTrustedUrl(String str) {
        boolean z = false;
        try {
            Uri parse = Uri.parse(str);
            if (TextUtils.equals(parse.getScheme(), Base64DecryptUtils.decrypt(new byte[]{}, 252))) {
                String host = parse.getHost();
                if (!TextUtils.isEmpty(host)) {
                    if (host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 105))) {
                        return true;
                    }
                    if (host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 212))) {
                        return true;
                    }
                    if (host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 46))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logException(Base64DecryptUtils.decrypt(new byte[]{}, 12),
                    Base64DecryptUtils.decrypt(new byte[]{}, 223), e);
        }
        return z;
    }

    /**
     * str is the target, while z and i are copied unchanged into the WebViewActivity extras and
     * are otherwise only logged. A missing context, an empty str or any failure is logged and
     * returns false.
     */
    public static boolean openUrl(String str, boolean z, int i) {
        if (AppContext.context == null) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 117),
                    HexDecryptUtils.decrypt(new byte[]{}, 153));
            return false;
        } else if (TextUtils.isEmpty(str)) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                    HexDecryptUtils.decrypt(new byte[]{}, 45));
            return false;
        } else {
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 211);
            try {
                Logger2.logDebugValues(tag, Base64DecryptUtils.decrypt(new byte[]{}, 97), str,
                        Base64DecryptUtils.decrypt(new byte[]{}, 199),
                        z + HexDecryptUtils.decrypt(new byte[]{}, 221) + i);
                // The two prefixes are tested before isHttpUrl, so a string passing both kinds of
                // check goes to WebViewActivity.
                if (!TextUtils.isEmpty(str) && (str.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 82))
                        || str.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 237)))) {
                    Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 105),
                            Base64DecryptUtils.decrypt(new byte[]{}, 182));
                    try {
                        Context context = AppContext.getContext();
                        Intent intent = new Intent(context, WebViewActivity.class);
                        // NEW_TASK is needed because the stored Context need not be an Activity,
                        // and Android rejects such starts without it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        // The URL, z and i are stored under three decrypted keys, which the
                        // receiving activity must read with the same names.
                        bundle.putString(HexDecryptUtils.decrypt(new byte[]{}, 88), str);
                        bundle.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 59), z);
                        bundle.putInt(HexDecryptUtils.decrypt(new byte[]{}, 153), i);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e2) {
                        Logger2.logException(HexDecryptUtils.decrypt(new byte[]{-29, -126, -20, -120, -31, -113,
                                        -24, -72, -39, -66, -37, -114, -6, -109, -1, -116}, 175),
                                Base64DecryptUtils.decrypt(new byte[]{}, 134), e2);
                        return false;
                    }
                }
                if (isHttpUrl(str)) {
                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{-27, -124, -22, -114, -25, -119,
                                    -18, -66, -33, -72, -35, -120, -4, -107, -7, -118}, 169),
                            Base64DecryptUtils.decrypt(new byte[]{}, 22));
                    Context context = AppContext.getContext();
                    if (!TextUtils.isEmpty(str) && isHttpUrl(str)) {
                        try {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(str));
                            // The intent names a fixed package and no component, so if that
                            // package cannot handle it, startActivity throws and the method
                            // returns false with no further fallback.
                            intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 210));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Together with NEW_TASK, these flags start a separate task that stays
                            // out of the recents list, instead of reusing an existing one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            context.startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            Logger2.logException(Base64DecryptUtils.decrypt(new byte[]{111, 77, 71, 122, 50, 76,
                                            51, 74, 110, 79, 105, 66, 55, 90, 52, 61, 10}, 237),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 250), e);
                        }
                    }
                    return false;
                }
                boolean z2 = false;
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                        HexDecryptUtils.decrypt(new byte[]{}, 49));
                Intent parseUri = null;
                if (!TextUtils.isEmpty(str)) {
                    try {
                        // Flag 0 parses the string as an intent URI; a malformed string throws, is
                        // logged and leaves parseUri null, so the method returns false.
                        parseUri = Intent.parseUri(str, 0);
                        // Adding CATEGORY_BROWSABLE and clearing the component and selector leaves
                        // an implicit intent that matches only activities whose filters declare
                        // the browsable category.
                        parseUri.addCategory(Intent.CATEGORY_BROWSABLE);
                        parseUri.setComponent(null);
                        parseUri.setSelector(null);
                    } catch (Exception e) {
                        Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 78),
                                HexDecryptUtils.decrypt(new byte[]{}, 8), e);
                    }
                }
                if (parseUri != null) {
                    parseUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    z2 = launchIntent(parseUri);
                }
                return z2;
            } catch (Exception th) {
                Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 56),
                        Base64DecryptUtils.decrypt(new byte[]{}, 173), th);
                return false;
            }
        }
    }

    /**
     * Tests two decrypted prefixes; str must be non-null, since startsWith on null throws
     * NullPointerException.
     */
    public static boolean isHttpUrl(String str) {
        return str.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 235))
                || str.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 152));
    }
}
