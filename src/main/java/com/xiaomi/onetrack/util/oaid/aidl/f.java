package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface f extends IInterface {

    public static abstract class b extends Binder implements f {

        public b() {
            attachInterface(this, Base64DecryptUtils.decrypt(new byte[]{}, 29));
        }

        /**
         * Returns the local implementation when the binder has one, otherwise a proxy for the remote binder.
         */
        public f a(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 108));
            if (iin instanceof f) {
                return (f) iin;
            }
            return new a_2(obj);
        }
    }

    String a();

    class a_2 implements f {
        private IBinder a;

        public a_2(IBinder remote) {
            this.a = remote;
        }

        @Override
        public IBinder asBinder() {
            return a;
        }

        @Override
        public String a() {
            Parcel fromParcel = Parcel.obtain();
            Parcel toParcel = Parcel.obtain();
            String result = null;

            try {
                fromParcel.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 205));
                a.transact(1, fromParcel, toParcel, 0);
                toParcel.readException();
                result = toParcel.readString();
            } catch (Throwable ex) {
                ex.printStackTrace();
            } finally {
                toParcel.recycle();
                fromParcel.recycle();
            }
            return result;
        }
    }
}
