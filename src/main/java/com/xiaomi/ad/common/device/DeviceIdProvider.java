/*
 * Abstract source of one device identifier, read with a Context.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

/**
 * A source of a device identifier (the OAID provider is one).
 */
public abstract class DeviceIdProvider {
    public abstract String getId(Context context);
}
