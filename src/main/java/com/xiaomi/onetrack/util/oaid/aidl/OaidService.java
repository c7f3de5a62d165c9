/*
 * Binder interface with one method, getOaid. The Stub attaches itself under a descriptor on
 * construction, and asInterface hands back either a local implementation or a Proxy. The Proxy
 * makes a blocking transaction with code 1, reads one string, and returns null on any failure.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface OaidService extends IInterface {

    public static abstract class Stub extends Binder implements OaidService {

        public Stub() {
            // attachInterface lets queryLocalInterface return this object to callers in the same
            // process.
            attachInterface(this, Base64DecryptUtils.decrypt(new byte[]{}, 29));
        }

        /**
         * Returns the local implementation when the binder has one, otherwise a proxy for the remote binder.
         */
        public OaidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 108));
            // instanceof is false for null, so a binder with no local object falls through to a
            // new Proxy.
            if (iin instanceof OaidService) {
                return (OaidService) iin;
            }
            return new Proxy(obj);
        }
    }

    String getOaid();

    class Proxy implements OaidService {
        private IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOaid() {
            Parcel fromParcel = Parcel.obtain();
            Parcel toParcel = Parcel.obtain();
            String result = null;

            try {
                fromParcel.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 205));
                remote.transact(1, fromParcel, toParcel, 0);
                // Rethrows an exception reported by the remote side; the catch below prints it and
                // leaves result null.
                toParcel.readException();
                result = toParcel.readString();
            } catch (Throwable ex) {
                ex.printStackTrace();
            } finally {
                // Recycled in finally, so both pooled parcels are returned even when transact
                // throws.
                toParcel.recycle();
                fromParcel.recycle();
            }
            return result;
        }
    }
}
