/*
 * Tests OAID lookup and the binder proxies of vendor OAID services. With no vendor provider
 * installed, lookup yields an empty OAID and a null id. A service stub's asInterface hands back
 * the service itself for its own binder, wraps any other binder in a Proxy that reads replies
 * through transactions, and maps a null binder to null.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.xiaomi.ad.common.device.OaidProvider;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** OAID lookup and the vendor OAID service proxies. */
@RunWith(RobolectricTestRunner.class)
public class OaidTest {

    /** A vendor OAID service in this process: its binder is the service itself. */
    static class LocalService extends OaidService.Stub {
        @Override
        public String getOaid() {
            return "oaid-local";
        }

        @Override
        public IBinder asBinder() {
            // Returning itself lets asInterface recognise this binder as local and skip the proxy.
            return this;
        }
    }

    /** A vendor OAID service in another process: only its binder is seen. */
    static class RemoteBinder extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // AIDL proxies read the exception header before the result, so it is written first.
            reply.writeNoException();
            reply.writeString("oaid-remote");
            return true;
        }
    }

    @Test
    public void vendorServiceNonzeroBooleanReplyIsTrue() {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                // The proxy turns this int into a boolean, and the test expects a nonzero value to
                // read as true.
                reply.writeInt(1);
                return true;
            }
        };
        assertTrue(new VendorIdService.Stub.Proxy(service).a());
    }

    @Test
    public void oaidLookupWithoutAVendorProviderIsEmpty() {
        assertEquals("", OaidManager.getInstance().getOaid(RuntimeEnvironment.getApplication()));
        assertNull(new OaidProvider().getId(RuntimeEnvironment.getApplication()));
        assertFalse(OaidProvider.a());
    }

    @Test
    public void serviceBinderIsUsedDirectlyWhenLocalAndThroughAProxyWhenRemote() {
        LocalService local = new LocalService();
        assertSame(local, local.asInterface(local));
        assertEquals("oaid-local", local.asInterface(local).getOaid());
        // A plain Binder is not this service, so it gets a Proxy, and getOaid returns the string
        // written in RemoteBinder's reply.
        OaidService remote = local.asInterface(new RemoteBinder());
        assertTrue(remote instanceof OaidService.Proxy);
        assertEquals("oaid-remote", remote.getOaid());
        assertNull(local.asInterface((IBinder) null));
    }
}
