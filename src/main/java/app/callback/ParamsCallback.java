/*
 * Callback that receives a device record together with its device information.
 */
package app.callback;

import app.device.model.DeviceInfo;
import app.device.model.DeviceRecord;

public interface ParamsCallback {
    void onParams(DeviceRecord deviceRecord, DeviceInfo deviceInfo);
}
