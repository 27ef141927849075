/*
 * Defines a Binder interface for a download service and implements both ends of its wire protocol
 * by hand. Stub receives transactions, checks the interface token, reads the arguments in a fixed
 * order and calls the matching method, writing a reply for two-way codes. Proxy packs the same
 * arguments in the same order and sends them through the remote binder under the same code
 * numbers. A signature change must therefore update the Stub case and the Proxy method together.
 * Four calls go one-way with no reply; some Proxy methods turn a RemoteException into false or 0,
 * while others let it propagate.
 */
package com.kc.ads;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface FileDownloadService extends IInterface {
    /**
     * Transaction code 10; the status comes back as a single byte.
     */
    byte getStatus(int id) throws RemoteException;

    /**
     * Transaction code 15; it is two-way, but the Proxy swallows its RemoteException.
     */
    void stop();

    /**
     * Transaction code 12, sent one-way; the notification is optional and travels behind a
     * presence flag.
     */
    void showNotification(int id, Notification notification);

    /**
     * Transaction code 1, sent one-way, so the call does not wait for the service.
     */
    void registerCallback(DownloadListener callback) throws RemoteException;

    /**
     * Transaction code 4; the header is optional, and the argument order on the wire must match
     * the Stub's reads exactly.
     */
    void startDownload(String url, String path, boolean pathAsDirectory, int progressTimes, int progressInterval, int retryTimes, boolean forceReDownload, ParcelableMap header, boolean wifiRequired) throws RemoteException;

    /**
     * Transaction code 13, sent one-way.
     */
    void setForeground(boolean foreground) throws RemoteException;

    /**
     * Transaction code 3; the Proxy returns false when the remote call fails.
     */
    boolean hasFile(String url, String path);

    /**
     * Transaction code 2, sent one-way.
     */
    void unregisterCallback(DownloadListener callback) throws RemoteException;

    /**
     * Transaction code 11; the Proxy returns false on failure, which reads as not idle.
     */
    boolean isIdle();

    /**
     * Transaction code 5; a RemoteException reaches the caller.
     */
    boolean isTaskRunning(int id) throws RemoteException;

    /**
     * Transaction code 6; a RemoteException reaches the caller.
     */
    void cancelAll() throws RemoteException;

    /**
     * Transaction code 14; the Proxy returns false on failure.
     */
    boolean isCompleted(int id);

    /**
     * Transaction code 9; the Proxy returns 0 on failure.
     */
    long getDownloadedBytes(int id);

    /**
     * Transaction code 8; the Proxy returns 0 on failure.
     */
    long getTotalBytes(int id);

    /**
     * Transaction code 7; the Proxy returns false on failure.
     */
    boolean isPaused(int id);

    @Keep
    public abstract static class Stub extends Binder implements FileDownloadService {

        // 事务失败时读取，没有可回退的默认实现
        public static final int DEFAULT_IMPL;

        static {
            DEFAULT_IMPL = 0;
        }

        public Stub() {
            // Registers this object under the descriptor, so a lookup by that descriptor in the
            // same process returns this object directly rather than a Proxy.
            this.attachInterface(this, "com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every numbered case calls enforceInterface first, which throws SecurityException
            // when the caller's token differs from this descriptor.
            switch (code) {
                // Cases 1, 2, 12 and 13 write no reply, matching the one-way sends in Proxy. The
                // other cases call writeNoException before any result, so the Proxy's
                // readException finds a clean header.
                case 1:
                    data.enforceInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    // The binder read here may be null; it is wrapped as a listener before
                    // registration.
                    this.registerCallback(DownloadListener.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case 2:
                    data.enforceInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    this.unregisterCallback(DownloadListener.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case 3:
                    data.enforceInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    // The two strings are read as url then path, the order Proxy writes them.
                    boolean _result = this.hasFile(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // Booleans travel as ints, and any non-zero value reads as true.
                    boolean _arg2 = data.readInt() != 0;
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    int _arg5 = data.readInt();
                    boolean _arg6 = data.readInt() != 0;
                    ParcelableMap _arg7 = null;
                    // A non-zero flag means a ParcelableMap follows; zero leaves the header null.
                    if (data.readInt() != 0) {
                        _arg7 = ParcelableMap.CREATOR.createFromParcel(data);
                    }

                    boolean _arg8 = data.readInt() != 0;
                    this.startDownload(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    boolean _result1 = this.isTaskRunning(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result1 ? 1 : 0);
                    return true;
                case 6:
                    data.enforceInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    this.cancelAll();
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    boolean _result2 = this.isPaused(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result2 ? 1 : 0);
                    return true;
                case 8:
                    data.enforceInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    long _result3 = this.getTotalBytes(data.readInt());
                    reply.writeNoException();
                    reply.writeLong(_result3);
                    return true;
                case 9:
                    data.enforceInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    long _result4 = this.getDownloadedBytes(data.readInt());
                    reply.writeNoException();
                    reply.writeLong(_result4);
                    return true;
                case 10:
                    data.enforceInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    // The status is written back with writeByte, matching the Proxy's readByte.
                    byte _result5 = this.getStatus(data.readInt());
                    reply.writeNoException();
                    reply.writeByte(_result5);
                    return true;
                case 11:
                    data.enforceInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    boolean _result6 = this.isIdle();
                    reply.writeNoException();
                    reply.writeInt(_result6 ? 1 : 0);
                    return true;
                case 12:
                    data.enforceInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    // A non-zero flag means a Notification follows; otherwise null is passed.
                    this.showNotification(data.readInt(), data.readInt() != 0 ? Notification.CREATOR.createFromParcel(data) : null);
                    return true;
                case 13:
                    data.enforceInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    this.setForeground(data.readInt() != 0);
                    return true;
                case 14:
                    data.enforceInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    boolean _result7 = this.isCompleted(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result7 ? 1 : 0);
                    return true;
                case 15:
                    data.enforceInterface("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    this.stop();
                    reply.writeNoException();
                    return true;
                // Replies with just the descriptor string, with no token check.
                case 1598968902:
                    reply.writeString("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    return true;
                default:
                    // Any code not listed here is handled by Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Keep
        public static final class Proxy implements FileDownloadService {
            /**
             * Every Proxy call is sent as a transaction through this binder.
             */
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void registerCallback(DownloadListener callback) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    // A null callback is sent as a null binder rather than rejected.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flag 1 is FLAG_ONEWAY: no reply parcel is used, and the call returns without
                    // waiting for the service to run.
                    if (!this.remote.transact(1, data, null, 1)) {
                        int ignored = Stub.DEFAULT_IMPL;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void unregisterCallback(DownloadListener callback) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.remote.transact(2, data, null, 1)) {
                        int ignored = Stub.DEFAULT_IMPL;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final boolean hasFile(String url, String path) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    data.writeString(url);
                    data.writeString(path);
                    // The result of transact is ignored, and a RemoteException becomes false, so
                    // the caller cannot tell a failed call from a missing file.
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } catch (RemoteException e) {
                    return false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isTaskRunning(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(id);
                    // A false return from transact does not stop the call; readException and
                    // readInt still run on the reply.
                    if (!this.remote.transact(5, data, reply, 0)) {
                        int ignored = Stub.DEFAULT_IMPL;
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void startDownload(String url, String path, boolean pathAsDirectory, int progressTimes, int progressInterval, int retryTimes, boolean forceReDownload, ParcelableMap header, boolean wifiRequired) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    data.writeString(url);
                    data.writeString(path);
                    // Booleans are written as 1 or 0, which the Stub reads back with a non-zero
                    // test.
                    data.writeInt(pathAsDirectory ? 1 : 0);
                    // These follow pathAsDirectory in the order Stub case 4 reads them:
                    // progressTimes, progressInterval, retryTimes, forceReDownload,
                    // header flag with the header after it when present, and wifiRequired.
                    data.writeInt(progressTimes);
                    data.writeInt(progressInterval);
                    data.writeInt(retryTimes);
                    data.writeInt(forceReDownload ? 1 : 0);
                    if (header != null) {
                        data.writeInt(1);
                        header.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeInt(wifiRequired ? 1 : 0);
                    if (!this.remote.transact(4, data, reply, 0)) {
                        int ignored = Stub.DEFAULT_IMPL;
                    }

                    // readException rethrows any exception the service recorded in the reply
                    // before returning.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void cancelAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    if (!this.remote.transact(6, data, reply, 0)) {
                        int ignored = Stub.DEFAULT_IMPL;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isPaused(int id) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(id);
                    // A RemoteException is turned into false.
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } catch (RemoteException e) {
                    return false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final long getTotalBytes(int id) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(id);
                    // A RemoteException yields 0, the same value as an empty download.
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } catch (RemoteException e) {
                    return 0L;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final long getDownloadedBytes(int id) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(id);
                    // A RemoteException yields 0, which looks the same as nothing downloaded.
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } catch (RemoteException e) {
                    return 0L;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final byte getStatus(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(id);
                    // A RemoteException reaches the caller, unlike the byte-count queries that
                    // return 0.
                    if (!this.remote.transact(10, data, reply, 0)) {
                        int ignored = Stub.DEFAULT_IMPL;
                    }
                    reply.readException();
                    return reply.readByte();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isIdle() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    // A RemoteException is turned into false.
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } catch (RemoteException e) {
                    return false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void showNotification(int id, Notification notification) {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(id);
                    // Same flag-then-object layout the Stub reads in case 12.
                    if (notification != null) {
                        data.writeInt(1);
                        notification.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Sent one-way; a RemoteException is swallowed, so a failed call goes
                    // unnoticed.
                    this.remote.transact(12, data, null, 1);
                } catch (RemoteException ignored) {
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setForeground(boolean foreground) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(foreground ? 1 : 0);
                    // Sent one-way, but a RemoteException still propagates to the caller.
                    if (!this.remote.transact(13, data, null, 1)) {
                        int ignored = Stub.DEFAULT_IMPL;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final boolean isCompleted(int id) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    data.writeInt(id);
                    // A RemoteException is turned into false.
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } catch (RemoteException e) {
                    return false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void stop() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zl.sdk.base.filedownloader.i.IFileDownloadIPCService");
                    // Waits for the reply, yet a RemoteException is swallowed, so the caller
                    // cannot tell whether the stop reached the service.
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                } catch (RemoteException ignored) {
                } finally {
                    // Both parcels go back to the pool in finally, on success or failure alike.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
