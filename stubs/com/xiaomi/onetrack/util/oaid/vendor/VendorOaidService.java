// Stand-in for a phone vendor's OAID service, the binder behind com.xiaomi.onetrack.util.oaid.a.f
// (the real services are bound by hidden component names): answers the OAID it was given.
package com.xiaomi.onetrack.util.oaid.vendor;

import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.a.f;

public class VendorOaidService extends f.b {
    private final String oaid;

    public VendorOaidService(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public String a() {
        return oaid;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
