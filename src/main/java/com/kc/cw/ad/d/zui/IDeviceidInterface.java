/*
 * Defines a six-call Binder contract for identifier strings and a support flag. Codes 1 and 2 take
 * no argument, code 3 returns a boolean sent as an int, and codes 4 to 6 each send one
 * package-name string. Stub.asInterface hands back the in-process object or a Proxy2. Each Proxy2
 * method writes the interface token and any argument, calls transact with its fixed code, and
 * reads an exception marker followed by the result. Stub.onTransact is the receiving side: it
 * checks the token, reads arguments in the same order and dispatches by code. The static
 * Proxy2.defaultImpl answers any call the remote side reports unhandled.
 */
package com.kc.cw.ad.d.zui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * Codes are 1 getOaid, 2 getVaid, 3 isSupported, 4 getAaidByPackage, 5 getOaidByPackage, 6
 * getVaidByPackage. This differs from the declaration order here and from the method order in
 * Proxy2. Only the codes in onTransact and Proxy2 decide routing.
 */
@Keep
public interface IDeviceidInterface extends IInterface {
    public String getOaid() throws RemoteException;

    public String getVaid() throws RemoteException;

    public String getAaidByPackage(String packageName) throws RemoteException;

    public String getOaidByPackage(String packageName) throws RemoteException;

    public String getVaidByPackage(String packageName) throws RemoteException;

    public boolean isSupported() throws RemoteException;

    /**
     * Receiving half: an implementation subclasses Stub and fills in the six methods, and Binder
     * delivers each incoming transaction to onTransact.
     */
    @Keep
    abstract class Stub extends Binder implements IDeviceidInterface {
        /**
         * Returns null for a null binder. A same-process object implementing this interface is
         * returned as is, skipping parcels. Anything else is wrapped in a new Proxy2.
         */
        public static IDeviceidInterface asInterface(IBinder iBinder) {
            if (iBinder != null) {
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
                if (queryLocalInterface != null && queryLocalInterface instanceof IDeviceidInterface) {
                    return (IDeviceidInterface) queryLocalInterface;
                }
                return new Proxy2(iBinder);
            }
            return null;
        }

        /**
         * Reads the public static field on Proxy2. It is null until a caller assigns it.
         */
        public static IDeviceidInterface getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Used only by case 3. It starts false and becomes true only when isSupported returns
            // true, so the int written is 1 for supported and 0 otherwise.
            boolean supported = false;
            // Shared by the five string-returning cases. Each assigns it before writing.
            String result;
            switch (code) {
                case 1:
                    // Every case checks the token before reading arguments or calling the
                    // implementation. A mismatched parcel throws SecurityException and nothing is
                    // written.
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    result = getOaid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 2:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    result = getVaid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 3:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    boolean isSupported = isSupported();
                    reply.writeNoException();
                    if (isSupported) {
                        supported = true;
                    }
                    // The flag crosses the binder as an int. Proxy2.isSupported turns it back with
                    // != 0, so 1 reads as true.
                    reply.writeInt(supported ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    // Cases 4 to 6 read one package-name string after the token. Proxy2 writes it
                    // in the same position.
                    result = getAaidByPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 5:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    result = getOaidByPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 6:
                    data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                    result = getVaidByPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 1598968902:
                    // INTERFACE_TRANSACTION: answer with the interface descriptor
                    reply.writeString("com.zui.deviceidservice.IDeviceidInterface");
                    return true;
                default:
                    // Unknown codes fall to Binder's default handling, which answers only the
                    // codes Binder itself defines.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Keep
        public static class Proxy2 implements IDeviceidInterface {
            /**
             * One value shared by every proxy of this interface. It is consulted only when
             * transact returns false.
             */
            public static IDeviceidInterface defaultImpl;
            /**
             * The binder every call is sent through. asBinder returns it, so two proxies over one
             * binder compare by the same remote object.
             */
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
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // False means code 1 was not handled. The default implementation then answers
                    // if set; otherwise the reply is read as usual.
                    if (!remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOaid();
                    }
                    // Rethrows a failure the service recorded. Otherwise the next value is the
                    // string from onTransact.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Reply is recycled before data. The finally block returns both to the pool on
                    // every exit path.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    if (!remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getVaid();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sent as code 6 although declared before the other package-name methods. Its position
             * in this class has no effect on routing.
             */
            @Override
            public String getVaidByPackage(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    data.writeString(packageName);
                    // Code 6 must match case 6 in onTransact. Using 4 or 5 here would return a
                    // different identifier for the same package name.
                    if (!remote.transact(6, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getVaidByPackage(packageName);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sent as code 4. The package name follows the token, just as case 4 reads it.
             */
            @Override
            public String getAaidByPackage(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    data.writeString(packageName);
                    if (!remote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAaidByPackage(packageName);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sent as code 5, the package-name counterpart of getOaid's code 1.
             */
            @Override
            public String getOaidByPackage(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    data.writeString(packageName);
                    if (!remote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOaidByPackage(packageName);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Written as the inverse of the string methods' test but equivalent: the reply
                    // is read unless transact failed and a default implementation exists. If
                    // transact fails with no default set, the reply is still read.
                    if (this.remote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().isSupported();
                } finally {
                    // Both parcels are recycled whichever branch returned or threw.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
