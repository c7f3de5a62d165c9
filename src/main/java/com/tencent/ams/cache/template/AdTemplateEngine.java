/*
 * Builds a URL from a template by matching the template's host against configured ad items, then
 * appending macro parameters and an optional signature. initialize must run first: it loads the
 * base parameter map into cache, initializes CacheStore and starts a background refresh, and until
 * cache is set render returns null. render copies cache, merges the matched item's parameters,
 * splits the template on the enabled macros and appends one parameter per enabled entry, then a
 * signature computed over the assembled text. Any failure inside render is logged and reported
 * with code 100182, and render returns null.
 */
package com.tencent.ams.cache.template;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.ReportManager;
import com.tencent.ams.monitor.core.model.AdItem;
import com.tencent.ams.monitor.core.model.ItemEntry;
import com.tencent.ams.monitor.core.model.ResponseConfig;
import com.tencent.ams.monitor.core.util.CacheStore;
import com.tencent.ams.monitor.core.util.ConfigLoader;
import com.tencent.ams.monitor.core.util.TextUtil;
import com.tencent.ams.monitor.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdTemplateEngine {

    /**
     * Set only inside the synchronized block; initialize reads it without the lock, which is why
     * init checks it again under the lock.
     */
    public boolean initialized;
    public Map<String, String> cache;
    /**
     * Static, so it is shared by every instance, and it holds the application context rather than
     * the caller's context.
     */
    public static Context appContext;

    public static AdTemplateEngine instance = new AdTemplateEngine();

    public static AdTemplateEngine getInstance() {
        return instance;
    }

    private void init(final Context context, final String placementId) {
        synchronized (this) {
            if (!initialized) {
                try {
                    appContext = context.getApplicationContext();
                    // An already-set cache is kept, so a map that is already present is not
                    // overwritten.
                    if (cache == null) {
                        cache = ConfigLoader.loadBaseParams(appContext);
                    }
                    CacheStore.init(appContext);
                    // initialized becomes true before the refresh thread started below has
                    // finished, so render can run before the first refresh completes.
                    initialized = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The refresh uses the caller's context, not appContext, and any
                                // exception it throws is dropped.
                                CacheStore.refresh(context, placementId);
                            } catch (Exception ignore) {
                            }
                        }
                    }).start();
                } catch (Exception ignore) {
                }
            }
        }
    }

    public String render(String template) {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 241) + template);
        try {
            // render returns null for an empty template, a missing cache, an empty host, a config
            // with no items, or no matching item.
            if (TextUtils.isEmpty(template)) {
                return null;
            }
            if (cache == null) {
                return null;
            }
            String url = TextUtil.getHost(template);
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            ResponseConfig responseConfig = CacheStore.getConfig();
            if (responseConfig == null || responseConfig.items == null || responseConfig.items.size() == 0) {
                return null;
            }

            // This is a copy, so the item parameters merged below do not change the shared base
            // map.
            Map<String, String> map = new HashMap<>(cache);

            // Read once, so every timestamp entry in this URL carries the same value.
            long timestamp = System.currentTimeMillis();

            // Only the first item whose domain matches the template host is used
            for (AdItem adItem : responseConfig.items) {
                // Matching is a suffix test on the host: a domain of "b.com" matches host
                // "a.b.com" and also "ab.com".
                if (adItem.targetRule != null && !TextUtils.isEmpty(adItem.targetRule.domain) && url.endsWith(adItem.targetRule.domain)) {
                    map.putAll(ConfigLoader.loadItemParams(appContext, adItem.adId, adItem.extraInfo));

                    List<String> macros = new ArrayList<>();
                    String prefix = "";
                    String suffix = "";
                    if (adItem.macroConfig != null && adItem.macroConfig.entries != null) {
                        for (ItemEntry adEntry : adItem.macroConfig.entries) {
                            if (adEntry != null && adEntry.enabled) {
                                // prefix and suffix are taken from the item only when at least one
                                // entry is enabled; otherwise both stay empty.
                                prefix = adItem.prefix;
                                suffix = adItem.suffix;
                                macros.add(adEntry.name);
                            }
                        }
                    }
                    // The template is split on the enabled macro names, and the part fetched under
                    // this key becomes the start of the output.
                    builder.append((String) TextUtil.splitMacros(template, macros, prefix, suffix, "")
                            .get(Base64DecryptUtils.decrypt(new byte[]{}, 53)));
                    if (adItem.macroConfig != null && adItem.macroConfig.entries != null) {
                        // Each enabled entry appends prefix, name and suffix, then a value chosen
                        // by which of two keys entry.key equals: the current time, a value
                        // formatted from an empty string, or otherwise the merged map's value for
                        // that key.
                        for (ItemEntry adEntry : adItem.macroConfig.entries) {
                            if (adEntry != null && adEntry.enabled) {
                                if (HexDecryptUtils.decrypt(new byte[]{}, 166).equals(adEntry.key)) {
                                    builder.append(adItem.prefix)
                                            .append(adEntry.name)
                                            .append(adItem.suffix == null ? "" : adItem.suffix)
                                            .append(timestamp);
                                } else if (HexDecryptUtils.decrypt(new byte[]{}, 252).equals(adEntry.key)) {
                                    builder.append(adItem.prefix)
                                            .append(adEntry.name)
                                            .append(adItem.suffix == null ? "" : adItem.suffix)
                                            .append(TextUtil.formatValue("", adEntry, adItem));
                                } else {
                                    builder.append(adItem.prefix)
                                            .append(adEntry.name)
                                            .append(adItem.suffix == null ? "" : adItem.suffix)
                                            .append(TextUtil.formatValue(map.get(adEntry.key), adEntry, adItem));
                                }
                            }
                        }
                    }
                    // The assembled text is passed through stripMacros with an empty list and the
                    // same prefix and suffix used for splitting.
                    StringBuilder result = new StringBuilder(TextUtil.stripMacros(builder.toString(), new ArrayList<String>(), prefix, suffix));
                    result.append("");
                    // Append the signature parameter computed over the assembled URL
                    if (adItem.actionInfo != null && adItem.actionInfo.name != null) {
                        // The signature covers everything built so far, so it has to be appended
                        // last; any parameter added after it would not be covered.
                        String signature = TextUtil.sign(appContext, result.toString());
                        result.append(adItem.prefix).append(adItem.actionInfo.name)
                                .append(adItem.suffix == null ? "" : adItem.suffix)
                                .append(TextUtil.encode(signature));
                    }
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 158) + result.toString());
                    return result.toString();
                }
            }
            return null;
        } catch (Throwable t) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 244), t);
            // Failures are reported with code 100182 before falling through to return null.
            ReportManager.report(100182, null);
        }
        return null;
    }

    public void initialize(Context context, String placementId) {
        // Skips the lock once initialized is true; a null context makes this a no-op.
        if (!initialized && context != null) {
            init(context, placementId);
        }
    }
}
