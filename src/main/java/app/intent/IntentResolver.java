/*
 * Picks one activity for an implicit Intent and pins the Intent to that activity's package.
 * bindPackage needs a scheme, asks resolveBestActivity, and sets the winner's package.
 * resolveBestActivity ranks candidates by two fixed package names and by whether a filter's host
 * matches the data host, using matchesDataAuthority.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Intent 解析工具
 */
public class IntentResolver {

    /**
     * Reads ResolveInfo.filter, which the GET_RESOLVED_FILTER query below fills in; an Intent
     * without a data URI never matches.
     */
    public static boolean matchesDataAuthority(Intent intent, ResolveInfo resolveInfo) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }

        // Beyond hasDataAuthority, some authority entry's host must equal the URI host by
        // TextUtils.equals, so a wildcard host entry does not match a concrete host such as
        // shop.example.com.
        if (resolveInfo.filter.hasDataAuthority(uri)) {
            Iterator<IntentFilter.AuthorityEntry> iter = resolveInfo.filter.authoritiesIterator();
            if (iter != null) {
                while (iter.hasNext()) {
                    if (TextUtils.equals(iter.next().getHost(), uri.getHost())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static void bindPackage(Intent intent, Context context) {
        // Intents without a scheme, for example those with no data URI, are left unpinned.
        if (intent == null || intent.getScheme() == null) {
            return;
        }

        ResolveInfo resolveInfo = resolveBestActivity(intent, context);
        // With no chosen candidate the package stays unset, and launchIntent's start of the copy
        // falls back to the system's own resolution.
        if (resolveInfo == null) {
            return;
        }

        intent.setPackage(resolveInfo.activityInfo.packageName);
    }

    public static ResolveInfo resolveBestActivity(Intent intent, Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent,
            PackageManager.GET_RESOLVED_FILTER);
        if (resolveInfos == null) {
            return null;
        }

        if (resolveInfos.size() == 1) {
            return resolveInfos.get(0);
        }

        // Reached only for an empty list, since a single result returned above.
        if (resolveInfos.size() <= 1) {
            return null;
        }

        // Sorting by display label makes the first host match and the last-resort pick independent
        // of query order.
        Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(packageManager));

        // 优先级：第二个指定包名 > host 匹配的 filter > 第一个指定包名 > 排序后的首项
        ResolveInfo tmp = null;
        ResolveInfo fallbackInfo = null;

        // If several entries share one of the fixed packages, the last one seen fills that slot.
        for (ResolveInfo ri : resolveInfos) {
            if (TextUtils.equals(ri.activityInfo.packageName,
                Base64DecryptUtils.decrypt(new byte[]{}, 112))) {
                fallbackInfo = ri;
            } else if (TextUtils.equals(ri.activityInfo.packageName,
                HexDecryptUtils.decrypt(new byte[]{}, 235))) {
                tmp = ri;
            }
        }

        if (tmp != null) {
            return tmp;
        }

        // Runs only when the second fixed package is absent; the first sorted candidate whose
        // filter host matches the data host wins.
        for (ResolveInfo ri : resolveInfos) {
            if (matchesDataAuthority(intent, ri)) {
                tmp = ri;
                break;
            }
        }

        if (tmp != null) {
            return tmp;
        }

        if (fallbackInfo != null) {
            return fallbackInfo;
        }

        return resolveInfos.get(0);
    }
}
