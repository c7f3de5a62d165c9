/*
 * Copies Build.SUPPORTED_ABIS into a new mutable list, preferred first, so callers can change it
 * without touching the platform array.
 */
package app.device.info;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Names reported in the ad request's device info: the ABIs the device supports, preferred first.
 */
public class NameCollector {
    public static List<String> collectNames(Context context) {
        return new ArrayList<>(Arrays.asList(Build.SUPPORTED_ABIS));
    }
}
