/*
 * Chooses and loads fixed images into ImageViews for ad screens, keyed by ad type, portrait flag
 * or a numeric mode. getImageUrl builds a remote-config key from strings returned by the decrypt
 * helpers and reads a URL with a per-type fallback; the loadImage overloads and loadNativeImage
 * pass that URL to the shared ImageLoader. Every method is static and reads the SdkContext
 * singleton, so that context must be ready before any call.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.core.config.RemoteConfig;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.image.ImageLoader;

public class ImageLoadHelper {
    /**
     * Returns 15 dp in pixels via DeviceInfo.dpToPx, so the value depends on the SdkContext's
     * context.
     */
    public static int getSdkFlagA() {
        return app.device.info.DeviceInfo.dpToPx(SdkContext.getInstance().getContext(), 15);
    }

    public static int getSdkFlagB() {
        return app.device.info.DeviceInfo.dpToPx(SdkContext.getInstance().getContext(), 44);
    }

    /**
     * Looks up the configured image URL for the given ad type, falling back to a built-in default.
     */
    public static String getImageUrl(AdType adType, boolean isPortal) {
        String type;
        String str;
        // The four full-screen and reward types share one key prefix and one landscape fallback;
        // every other type, NATIVEUNIFIEDAD included, takes the default branch. The portrait
        // fallback is the same in both branches.
        switch (adType) {
            case INTERSTITIAL3_FULL:
            case REWARDVIDEOAD2:
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
            case REWARDVIDEOAD:
                type = Base64DecryptUtils.decrypt(new byte[]{}, 122);
                if (isPortal) {
                    str = Base64DecryptUtils.decrypt(new byte[]{}, 140);
                } else {
                    str = HexDecryptUtils.decrypt(new byte[]{}, 128);
                }
                break;
            default:
                type = HexDecryptUtils.decrypt(new byte[]{}, 79);
                if (isPortal) {
                    str = Base64DecryptUtils.decrypt(new byte[]{}, 140);
                } else {
                    str = Base64DecryptUtils.decrypt(new byte[]{}, 146);
                }
                break;
        }
        // Prefix plus a shared suffix, with one more suffix when isPortal, so portrait and
        // landscape read separate config entries.
        String imageUrl = type + HexDecryptUtils.decrypt(new byte[]{}, 119);
        if (isPortal) {
            imageUrl = imageUrl + HexDecryptUtils.decrypt(new byte[]{}, 169);
        }
        return SdkContext.getInstance().getRemoteConfig().getString(imageUrl, str);
    }

    public static void loadImage(ImageView imageView, AdType type, boolean isPortal) {
        String imgUrl = getImageUrl(type, isPortal);
        // A null view or an empty URL loads nothing and raises no error.
        if (imageView != null && !TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().load(imgUrl, imageView);
        }
    }

    public static void loadImage(ImageView imageView, AdType type) {
        loadImage(imageView, type, false);
    }

    /**
     * Ignores ad type and always uses the NATIVEUNIFIEDAD landscape URL.
     */
    public static void loadImage(ImageView imageView) {
        loadNativeImage(imageView, false);
    }

    public static void loadNativeImage(ImageView imageView, boolean isPortal) {
        ImageLoader.getInstance().load(getImageUrl(AdType.NATIVEUNIFIEDAD, isPortal), imageView);
    }

    public static boolean isAdDataValid(AdItem adItem) {
        if (adItem == null || TextUtils.isEmpty(adItem.getAdId())) {
            return false;
        }
        RemoteConfig config = SdkContext.getInstance().getRemoteConfig();
        // Valid only with a non-empty ad id and a config value of exactly 1 for this posId; a
        // missing entry reads as 0, so the result is false.
        if (config.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 99), adItem.getPosId(), 0) == 1) {
            return true;
        }
        return false;
    }

    public static void loadImageByMode(ImageView imageView, int type, boolean isPortal) {
        String imgUrl;
        if (imageView != null) {
            // Mode 1 picks one of two strings by orientation; any mode other than 1 or 2,
            // including 0, uses a single string whatever isPortal is.
            if (1 == type) {
                if (isPortal) {
                    imgUrl = Base64DecryptUtils.decrypt(new byte[]{}, 207);
                } else {
                    imgUrl = HexDecryptUtils.decrypt(new byte[]{}, 248);
                }
            } else if (2 != type) {
                imgUrl = HexDecryptUtils.decrypt(new byte[]{}, 74);
            } else {
                // Mode 2 uses a bitmap decoded from an embedded string instead of loading a URL
                imageView.setImageBitmap(BitmapUtil2.decodeBitmap(Base64DecryptUtils.decrypt(new byte[]{}, 131)));
                return;
            }
            ImageLoader.getInstance().load(imgUrl, imageView);
        }
    }
}
