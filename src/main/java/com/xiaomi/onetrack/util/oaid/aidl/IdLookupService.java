/*
 * Client side of a binder interface. asInterface turns an IBinder into an IdLookupService, and the
 * Proxy sends three strings across the binder and reads back one string. The descriptor strings
 * are produced at run time by Base64DecryptUtils and HexDecryptUtils.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IdLookupService extends IInterface {

    public static abstract class Stub extends Binder implements IdLookupService {

        /**
         * Returns the local implementation when the binder has one, otherwise a proxy for the remote binder.
         */
        public static IdLookupService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                // queryLocalInterface returns an object only when the binder lives in this process
                // and was attached under the same descriptor; otherwise it returns null and a
                // Proxy is built.
                IInterface iInterface = iBinder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 163));
                return iInterface != null && iInterface instanceof IdLookupService ? (IdLookupService) iInterface : new Proxy(iBinder);
            }
        }

        public static class Proxy implements IdLookupService {

            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            /**
             * Writes the interface token and then the three strings in order; the remote side
             * reads them back in that same order.
             */
            public String getId(String firstArg, String secondArg, String thirdArg) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 187));
                    _data.writeString(firstArg);
                    _data.writeString(secondArg);
                    _data.writeString(thirdArg);
                    // Transaction code 1 with flags 0 is a blocking two-way call, so this waits
                    // for the remote process to answer.
                    remote.transact(1, _data, _reply, 0);
                    // readException rethrows any exception the remote side reported; that
                    // exception, or a RemoteException from transact, is caught below, printed, and
                    // turned into a null return.
                    _reply.readException();
                    return _reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both parcels return to the pool on every path, including after the return
                    // inside the try block.
                    _data.recycle();
                    _reply.recycle();
                }

                return null;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
