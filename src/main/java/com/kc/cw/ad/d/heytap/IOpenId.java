/*
 * Defines a one-call Binder contract that sends three strings (a package name, an app id and a
 * key) to a service and gets one string back. Stub.asInterface turns an IBinder into a usable
 * IOpenId: either the object in this process, or a Proxy2 that marshals the call as transaction
 * code 1. Stub.onTransact is the receiving side and unmarshals the same strings in the same order.
 * Proxy2.defaultImpl is a static fallback shared by all proxies.
 */
package com.kc.cw.ad.d.heytap;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface IOpenId extends IInterface {
    /**
     * Travels as transaction code 1, with the arguments written as strings in this order. Proxy2
     * and onTransact must agree on that order.
     */
    String getOpenId(String packageName,String appId,String key) throws RemoteException;

    /**
     * Receiving half: an implementation subclasses Stub and supplies getOpenId, and Binder
     * delivers incoming calls to onTransact.
     */
    @Keep
    abstract class Stub extends Binder implements IOpenId {
        /**
         * Returns null for a null binder. If the binder lives in this process and already
         * implements IOpenId, that object is returned with no marshalling. Otherwise a new Proxy2
         * forwards calls over the binder.
         */
        public static IOpenId asInterface(IBinder iBinder) {
            if (iBinder != null) {
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
                if (queryLocalInterface != null && queryLocalInterface instanceof IOpenId) {
                    return (IOpenId) queryLocalInterface;
                }
                return new Proxy2(iBinder);
            }
            return null;
        }

        public static IOpenId getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                // INTERFACE_TRANSACTION: answer with the interface descriptor
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.heytap.openid.IOpenID");
                return true;
            }
            // Throws if the parcel's leading token is not this descriptor. The three readString
            // calls then take the arguments in the order Proxy2 wrote them.
            data.enforceInterface("com.heytap.openid.IOpenID");
            String openID = getOpenId(data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            reply.writeString(openID);
            return true;
        }

        @Keep
        public static class Proxy2 implements IOpenId {
            public static IOpenId defaultImpl;
            private IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOpenId(String packageName,String appId,String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(appId);
                    data.writeString(key);
                    // transact returns false when the target did not handle code 1. Only then, and
                    // only if a default implementation was assigned, the call is answered by it
                    // instead of by the reply.
                    if (!remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOpenId(packageName,appId,key);
                    }
                    // Rethrows an exception the service recorded in the reply. On success the next
                    // value is the string onTransact wrote.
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
