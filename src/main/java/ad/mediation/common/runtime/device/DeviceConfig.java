/*
 * Reports the orientation from the system Resources configuration, not from any activity's, as 0
 * for landscape and 1 for everything else, including an undefined orientation.
 */
package ad.mediation.common.runtime.device;

import android.content.res.Configuration;
import android.content.res.Resources;

/** The game's screen orientation: 0 = landscape, 1 = portrait. */
public final class DeviceConfig {
    private static final DeviceConfig instance = new DeviceConfig();

    public static DeviceConfig getInstance() {
        return instance;
    }

    public int getOrientation() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
