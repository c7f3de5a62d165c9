/*
 * Reports the outcome of ad bids. Each report method first logs an event with ReportManager. When
 * the bidding switch in the SDK config is 1, it then drops any bid already reported for the same
 * bidding instance. Otherwise it pings notice URLs from the AdItem, with the exposure value
 * encrypted and put into the URL, or sends an error report when the item is missing. Both report
 * methods share the reportedBids set, and cacheEncodedId and removeResult share resultMap.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.util.Encoder;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.CrashReportListener;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BiddingTracker {

    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 234);
    /**
     * Encrypted exposure values keyed by position id, filled by cacheEncodedId and taken out by
     * removeResult.
     */
    public static final Map<String, String> resultMap = new HashMap<String, String>();

    /**
     * Keys from buildKey for bids already reported. Both report methods add to it even while the
     * duplicate check is off, so turning the check on also suppresses bids reported earlier.
     */
    public static final Set<String> reportedBids = new HashSet<String>();
    /** Settings key of the bid error report address (the built-in one is hidden). */
    public static final String ERROR_URL_KEY = "bidErrorUrl";

    /**
     * The ReportManager event comes before the duplicate check, so it is sent on every call,
     * duplicates included.
     */
    public static void reportBidResult(int eventType, int result, String token, String bidId, AdItem adItem, CrashReportListener publisher, IBidding external) {
        ReportManager.reportEvent(1408005, publisher, Integer.valueOf(result));
        if (isBiddingEnabled() && isReported(bidId, external)) {
            Logger2.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 70));
            return;
        }
        Logger2.logFormat(logTag, HexDecryptUtils.decrypt(new byte[]{}, 42), eventType, result, token, bidId);
        // Result 1 pings the item's replace-notice URL. Results 2 and 3, 4 or 10001 send error
        // 5051 or 5052, but only when adItem is null. Any other result only marks the bid
        // reported.
        switch (result) {
            case 1:
                if (adItem != null) {
                    sendReplacedUrl(adItem.getReplaceNoticeUrl(), token, eventType);
                }
                break;
            case 2:
                if (adItem == null) {
                    reportError(bidId, 5051);
                }
                break;
            case 3:
            case 4:
            case 10001:
                if (adItem == null) {
                    reportError(bidId, 5052);
                }
                break;
            default:
                break;
        }
        // The bid is marked even when no URL or error was sent, so a repeat with the same bid and
        // instance is dropped while the switch is on.
        reportedBids.add(buildKey(bidId, external));
    }

    /**
     * Uses the same reportedBids keys as reportBidResult, so a bid reported by either method
     * blocks the other for the same bidding instance.
     */
    public static void reportBidEvent(int exposure, AdItem adItem, String bidId, CrashReportListener publisher, IBidding external) {
        ReportManager.reportEvent(1408004, publisher);
        if (isBiddingEnabled() && isReported(bidId, external)) {
            Logger2.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 28));
            return;
        }
        if (adItem != null) {
            sendWithEncodedId(adItem.getPriceNoticeUrl(), exposure);
        }
        reportedBids.add(buildKey(bidId, external));
    }

    /**
     * A null or empty posId is ignored. If encryption fails, the error is logged and any value
     * already cached for posId stays in place.
     */
    public static void cacheEncodedId(String posId, int exposure) {
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        try {
            String encodedId = encodeId(exposure);
            Logger2.logFormat(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 2), encodedId);
            resultMap.put(posId, encodedId);
        } catch (CipherUtil.EncryptionException e) {
            Logger2.logError(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 100) + e.getMessage(), e);
        }
    }

    /**
     * Returns null when nothing is cached, and removes the value so it is handed out at most once.
     */
    public static String removeResult(String posId) {
        return resultMap.remove(posId);
    }

    /**
     * Takes the address from the ERROR_URL_KEY config value or a built-in default. It then sets
     * two URL params in turn, first the bid id and then the error code, and sends the result
     * through ReportClient.
     */
    public static void reportError(String bidId, int error) {
        String url = StringUtil.setUrlParam(SdkContext.getInstance().getConfig().getString(ERROR_URL_KEY,
                HexDecryptUtils.decrypt(new byte[]{}, 208)), HexDecryptUtils.decrypt(new byte[]{}, 61), bidId);
        String replaced = StringUtil.setUrlParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 233), String.valueOf(error));
        Logger2.logFormat(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 97), replaced);
        ReportClient.report(replaced, true);
    }

    /**
     * Encrypts the decimal text of the value, e.g. 3 becomes "3" before encryption. A failure is
     * thrown to the caller as EncryptionException.
     */
    public static String encodeId(int eventType) throws CipherUtil.EncryptionException {
        return Encoder.encryptAndLog(String.valueOf(eventType));
    }

    /**
     * Only a config value of exactly 1 turns on the duplicate check. A missing key counts as 0.
     */
    public static boolean isBiddingEnabled() {
        return SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 34), 0) == 1;
    }

    public static boolean isReported(String bidId, IBidding external) {
        return reportedBids.contains(buildKey(bidId, external));
    }

    // Identifies a bid id together with the bidding instance it was reported for
    public static String buildKey(String bidId, IBidding external) {
        // external must not be null, or hashCode throws. The bid id and hash are joined as text,
        // e.g. "b1" with hash 42 gives "b142".
        return bidId + external.hashCode();
    }

    /**
     * A null or empty URL sends nothing. Otherwise every occurrence of one marker string is
     * replaced with the encrypted exposure. An encryption failure is logged and nothing is sent.
     */
    public static void sendWithEncodedId(String url, int exposure) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String encodedId = encodeId(exposure);
            Logger2.logFormat(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 205), exposure, encodedId);
            ReportClient.report(url.replace(HexDecryptUtils.decrypt(new byte[]{}, 222), encodedId), true);
        } catch (CipherUtil.EncryptionException e) {
            Logger2.logError(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 211) + e.getMessage(), e);
        }
    }

    /**
     * Applies three replacements in order: a marker becomes the encrypted exposure, a second
     * becomes token, and a third becomes a fixed string. token must be non-null, because
     * String.replace throws on a null replacement and only EncryptionException is caught.
     */
    public static void sendReplacedUrl(String url, String token, int exposure) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String encodedId = encodeId(exposure);
            Logger2.logFormat(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 72), exposure, encodedId, token);
            ReportClient.report(url.replace(HexDecryptUtils.decrypt(new byte[]{}, 239), encodedId)
                    .replace(Base64DecryptUtils.decrypt(new byte[]{}, 193), token)
                    .replace(Base64DecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 1)), true);
        } catch (CipherUtil.EncryptionException e) {
            Logger2.logError(logTag, HexDecryptUtils.decrypt(new byte[]{}, 142) + e.getMessage(), e);
        }
    }
}
