/*
 * Gathers device and app facts for events and requests from Build, Locale, the package manager and
 * other OneTrack helpers. The international flag and the four tag switches reduce to fixed values
 * or to OneTrack's restricted mode, so none of them depends on the tag passed in. Methods that
 * read the context need AppContextHolder.init to have run first.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.app.AppContextHolder;
import com.xiaomi.onetrack.network.NetworkUtils;

import java.util.Locale;

/**
 * Facts about the device and the app that events and requests carry, and the switches that
 * keep a part of OneTrack from going on the network.
 */
public class DeviceInfo {

    private static Configuration configuration() {
        return OneTrack.getConfiguration();
    }

    /** Whether the device itself says it is an international build (no such setting here). */
    public static boolean hasInternationalSetting() {
        return false;
    }

    /**
     * isGlobalBuild always returns false here, so this method does too.
     */
    public static boolean isInternationalDevice() {
        return isGlobalBuild();
    }

    public static boolean isInternational() {
        Configuration configuration = configuration();
        return configuration != null && configuration.isInternational();
    }

    /**
     * hasInternationalSetting always returns false, so this always falls through to the
     * Configuration's flag; before any configuration is set, the result is false.
     */
    public static boolean getInternationalFlag() {
        return hasInternationalSetting() ? isInternationalDevice() : isInternational();
    }

    public static boolean isGlobalBuild() {
        return false;
    }

    /** A part (named by its tag) may not use the network while OneTrack is in restricted mode. */
    public static boolean isDisabled(String tag) {
        return OneTrack.isRestrictedMode();
    }

    /**
     * Gives the same answer as isDisabled for every tag.
     */
    public static boolean isSkipped(String tag) {
        return OneTrack.isRestrictedMode();
    }

    public static boolean isRestricted(String tag) {
        return OneTrack.isRestrictedMode();
    }

    public static boolean isFlagSet(String tag) {
        return OneTrack.isRestrictedMode();
    }

    /**
     * The country part of the default locale, for example "CN" for zh_CN; empty when the locale
     * has no country.
     */
    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    /**
     * The full locale string, for example "zh_CN".
     */
    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getPackageName() {
        return AppContextHolder.getContext().getPackageName();
    }

    /**
     * Returns the enum name, for example "WIFI" or "NONE".
     */
    public static String getNetworkType() {
        return NetworkUtils.getNetworkType(AppContextHolder.getContext()).toString();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    /**
     * Delegates to DeviceUtil's install id, which is created on first use and stays the same
     * afterwards.
     */
    public static String getDeviceId() {
        return DeviceUtil.getDeviceId();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion() {
        return AppContextHolder.getAppVersion();
    }

    public static long getAppVersionCode() {
        PackageInfo info = packageInfo();
        if (info == null) {
            return 0L;
        }
        // getLongVersionCode exists from API 28 and carries the major version in its high 32 bits;
        // older releases only have the int versionCode.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    /**
     * Package-private; any package-manager failure yields null, which getAppVersionCode turns into
     * 0.
     */
    static PackageInfo packageInfo() {
        Context context = AppContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
