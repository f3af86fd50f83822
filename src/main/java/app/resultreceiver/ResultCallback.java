package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which a parcelled ResultBundleReceiver sends results back to the original.
 */

public interface ResultCallback extends IInterface {
    // one-way, like NotificationSideChannel
    void send(int resultCode, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements ResultCallback {

        // the support library's descriptor, so that both ends interoperate
        public static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

        public Stub() {
            // registers this object, so asInterface finds it again in the same process
            attachInterface(this, DESCRIPTOR);
        }

        public static ResultCallback asInterface(IBinder binder) {

            if (binder == null)
                return null;

            // a local object is returned directly, which skips parceling
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof ResultCallback) {
                return (ResultCallback) iInterface;
            }

            // not a local object, so wraps the remote binder in a proxy
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        // reads the call written by Proxy.send: code 1, result code, presence flag, bundle
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1)
                return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            int resultCode = data.readInt();
            Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            send(resultCode, resultData);
            return true;
        }

        // Proxy controller for the remote binder object.
        public static class Proxy implements ResultCallback {

            // the remote binder
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public void send(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    // the 1/0 flag lets a null bundle cross
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // one-way call, no reply is read
                    remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
