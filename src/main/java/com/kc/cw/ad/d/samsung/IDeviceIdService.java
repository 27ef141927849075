/*
 * Defines a three-call Binder contract that returns identifier strings. Code 1 takes no argument,
 * while codes 2 and 3 each send one package-name string. Callers go through Stub.asInterface,
 * which returns the in-process object or a Proxy2. Proxy2 writes the interface token and any
 * argument, calls transact, then reads an exception marker and a string from the reply.
 * Stub.onTransact is the receiving side and must read and write in that same order. A public
 * static defaultImpl on Proxy2 answers calls the remote side reports as unhandled.
 */
package com.kc.cw.ad.d.samsung;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface IDeviceIdService extends IInterface {
    /**
     * The transaction codes are 1 for getUdid, 2 for getOaid and 3 for getVaid. They are fixed by
     * the switch in onTransact and the constants in Proxy2, not by declaration order. Changing
     * only one side routes calls to the wrong method.
     */
    String getUdid() throws RemoteException;
    String getOaid(String packageName) throws RemoteException;
    String getVaid(String packageName) throws RemoteException;


    @Keep
    abstract class Stub extends Binder implements IDeviceIdService {
        /**
         * Null in gives null out. A same-process object of this type is used directly. Any other
         * binder gets a new Proxy2.
         */
        public static IDeviceIdService asInterface(IBinder iBinder) {
            if (iBinder != null) {
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                if (queryLocalInterface != null && queryLocalInterface instanceof IDeviceIdService) {
                    return (IDeviceIdService) queryLocalInterface;
                }
                return new Proxy2(iBinder);
            }
            return null;
        }

        /**
         * Returns whatever was last assigned to Proxy2.defaultImpl. That is null until assigned.
         */
        public static IDeviceIdService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // One slot serves all three string-returning cases, since each case assigns it before
            // writing the reply.
            String result;
            switch (code) {
                case 1:
                    // Each case checks the interface token first. A parcel built for another
                    // descriptor throws SecurityException before any argument is read.
                    data.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                    result = getUdid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 2:
                    data.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                    // The package name is read right after the token, matching Proxy2.getOaid,
                    // which writes it right after writeInterfaceToken.
                    result = getOaid(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 3:
                    data.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                    result = getVaid(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 1598968902:
                    // INTERFACE_TRANSACTION: answer with the interface descriptor
                    reply.writeString("com.samsung.android.deviceidservice.IDeviceIdService");
                    return true;
                default:
                    // Unknown codes get Binder's default handling rather than a reply from this
                    // interface.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Keep
        public static class Proxy2 implements IDeviceIdService {
            /**
             * Static and public, so one value serves every proxy of this interface. It is read
             * only after transact returns false.
             */
            public static IDeviceIdService defaultImpl;
            private IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getUdid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // A false result means code 1 was not handled. The call is answered by the
                    // default implementation when one is set; otherwise the reply is read anyway.
                    if (!remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getUdid();
                    }
                    // Rethrows a failure the service recorded. Otherwise the reply's next value is
                    // the string onTransact wrote.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Reply is recycled before data. Both go back to the pool even when an
                    // exception escapes.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOaid(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    data.writeString(packageName);
                    // Same pattern as getUdid, but with code 2 and the package name written after
                    // the token. The fallback receives the same package name.
                    if (!remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOaid(packageName);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVaid(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    data.writeString(packageName);
                    // Code 3 mirrors getOaid. Only the code differs, so swapping the 2 and 3
                    // constants would exchange the two identifiers.
                    if (!remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getVaid(packageName);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
