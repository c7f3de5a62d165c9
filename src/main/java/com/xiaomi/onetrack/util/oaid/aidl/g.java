package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface g extends IInterface {

    boolean a();

    String b();

    boolean c();

    void d();


    public static abstract class a_2 extends Binder implements g {

        public static class a_3 implements g {
            private IBinder a;

            public a_3(IBinder remote) {
                this.a = remote;
            }

            /**
             * Return the magic Binder remote object from the server's side
             * corresponding to this Binder object.
             */
            @Override
            public IBinder asBinder() {
                return a;
            }

            @Override
            public String b() {
                Parcel fromParcel = Parcel.obtain();
                Parcel toParcel = Parcel.obtain();
                String result = null;

                try {
                    fromParcel.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 66));
                    a.transact(3, fromParcel, toParcel, 0);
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
                    a.transact(2, fromParcel, toParcel, 0);
                    toParcel.readException();
                    // a zero reply means true
                    result = toParcel.readInt() == 0;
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
                return false;
            }

            @Override
            public void d() {
                Parcel fromParcel = Parcel.obtain();
                Parcel toParcel = Parcel.obtain();
                try {
                    fromParcel.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 147));
                    a.transact(6, fromParcel, toParcel, 0);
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
