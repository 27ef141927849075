/*
 * Defines a two-call Binder contract: code 1 returns an identifier string and code 2 returns a
 * tracking-limited flag. Stub.asInterface yields the in-process object or a Proxy2. Proxy2 writes
 * the interface token and calls transact; Stub.onTransact checks the token and dispatches by code.
 * Booleans cross the binder as an int, 1 for true and 0 for false. The static Proxy2.defaultImpl
 * is consulted only when a transaction is reported unhandled.
 */
package com.kc.cw.ad.d.huawei;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface IOpenDeviceIdentifierService extends IInterface {

    String getOaid() throws RemoteException;

    boolean isOaidTrackLimited() throws RemoteException;

    @Keep
    abstract class Stub extends Binder implements IOpenDeviceIdentifierService {
        /**
         * A null binder gives null. A same-process object implementing this interface is returned
         * directly. Any other binder is wrapped in a new Proxy2.
         */
        public static IOpenDeviceIdentifierService asInterface(IBinder iBinder) {
            if (iBinder != null) {
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                if (queryLocalInterface != null && queryLocalInterface instanceof IOpenDeviceIdentifierService) {
                    return (IOpenDeviceIdentifierService) queryLocalInterface;
                }
                return new Proxy2(iBinder);
            }
            return null;
        }

        /**
         * Reads the public static field on Proxy2. It is null until some caller assigns it, and it
         * is shared by every proxy of this interface.
         */
        public static IOpenDeviceIdentifierService getDefaultImpl()
        {
            return Proxy2.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // result starts true and is cleared only when the service reports tracking as not
            // limited. The int written therefore equals the flag: limited gives 1, not limited
            // gives 0.
            boolean result = true;
            if (code != 1) {
                if (code == 2) {
                    data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    boolean isOaidTrackLimited = isOaidTrackLimited();
                    reply.writeNoException();
                    if (!isOaidTrackLimited) {
                        result = false;
                    }
                    reply.writeInt(result ? 1 : 0);
                    return true;
                } else if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    // INTERFACE_TRANSACTION: answer with the interface descriptor
                    reply.writeString("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    return true;
                }
            }
            // Code 1 carries no arguments after the token, so only the token is checked before
            // getOaid runs.
            data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            String oaid = getOaid();
            reply.writeNoException();
            reply.writeString(oaid);
            return true;
        }

        @Keep
        public static class Proxy2 implements IOpenDeviceIdentifierService {
            /**
             * Fallback used only when transact returns false, meaning the remote side did not
             * handle the code.
             */
            public static IOpenDeviceIdentifierService defaultImpl;
            private IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    // On success, readException runs before the string is read. It rethrows any
                    // failure the service recorded with its reply.
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOaid();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels are returned to the pool even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isOaidTrackLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    // Written as the inverse of getOaid's test but equivalent: the reply is read
                    // unless transact failed and a default implementation exists. The int is
                    // decoded with != 0, so the 1 from onTransact becomes true.
                    if (remote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().isOaidTrackLimited();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
