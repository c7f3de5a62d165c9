/*
 * Declares a four-method Binder interface and a Proxy that forwards calls to a remote IBinder.
 * Each forwarding method obtains two Parcels, writes an interface token and calls transact with a
 * fixed code. It then reads the reply's exception header and its result, and recycles both Parcels
 * in a finally block. Failures are swallowed: getId returns null, a returns false and d returns
 * quietly. c makes no remote call and always returns false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface VendorIdService extends IInterface {

    boolean a();

    String getId();

    boolean c();

    void d();


    public static abstract class Stub extends Binder implements VendorIdService {

        /**
         * Calls go out with flag 0, so each one blocks until the remote side replies.
         */
        public static class Proxy implements VendorIdService {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Return the magic Binder remote object from the server's side
             * corresponding to this Binder object.
             */
            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getId() {
                // Both Parcels come from the pool and are recycled in finally on every path,
                // including a thrown exception.
                Parcel fromParcel = Parcel.obtain();
                Parcel toParcel = Parcel.obtain();
                String result = null;

                try {
                    fromParcel.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 66));
                    // Code 3 selects the id call on the remote side. readException rethrows an
                    // exception sent back by the remote, which the empty catch turns into a null
                    // result.
                    remote.transact(3, fromParcel, toParcel, 0);
                    toParcel.readException();
                    result = toParcel.readString();
                } catch (Throwable ex) {
                } finally {
                    toParcel.recycle();
                    fromParcel.recycle();
                }
                return result;
            }

            @Override
            public boolean a() {
                Parcel fromParcel = Parcel.obtain();
                Parcel toParcel = Parcel.obtain();
                boolean result = false;
                try {
                    fromParcel.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 12));
                    // Code 2 selects this call; its reply carries an int after the exception
                    // header.
                    remote.transact(2, fromParcel, toParcel, 0);
                    toParcel.readException();
                    // a nonzero reply means true
                    result = toParcel.readInt() != 0;
                    // Returning here still runs finally, so both Parcels are recycled before the
                    // value leaves.
                    return result;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                } finally {
                    toParcel.recycle();
                    fromParcel.recycle();
                }
                return result;
            }

            @Override
            public boolean c() {
                // Answers locally without a transaction.
                return false;
            }

            @Override
            public void d() {
                Parcel fromParcel = Parcel.obtain();
                Parcel toParcel = Parcel.obtain();
                try {
                    fromParcel.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 147));
                    // Code 6 expects no result, so only the exception header of the reply is read.
                    remote.transact(6, fromParcel, toParcel, 0);
                    toParcel.readException();
                } catch (Throwable ignored) {
                } finally {
                    toParcel.recycle();
                    fromParcel.recycle();
                }
            }
        }
    }
}
