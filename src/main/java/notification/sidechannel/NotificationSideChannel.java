package notification.sidechannel;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for posting notifications to another process through a side channel.
 */

public interface NotificationSideChannel extends IInterface {
    /**
     * Sends are one-way, so a failure on the receiving side is never reported back to the caller.
     */
    void postNotification(String packageName, int id, String tag, Notification notification)
            throws RemoteException;

    abstract class Stub extends Binder implements NotificationSideChannel {

        public static NotificationSideChannel asInterface(IBinder binder) {

            if(binder == null)
                return null;

            // This descriptor must match the token written in postNotification. A local object
            // registered under it is returned directly, which skips parceling.
            IInterface iInterface = binder.queryLocalInterface("android.support.v4.app.INotificationSideChannel");
            if (iInterface != null && iInterface instanceof NotificationSideChannel) {
                return (NotificationSideChannel) iInterface;
            }

            // not a local object, so wraps the remote binder in a proxy
            return new Proxy(binder);
        }

        // Proxy controller for the remote binder object.
        public static class Proxy implements NotificationSideChannel {

            // the remote binder
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public void postNotification(String packageName, int id, String tag, Notification notification) throws RemoteException {
                // parcel holding the call arguments
                Parcel data = Parcel.obtain();

                // Transaction code 1 and this write order are the wire format. The receiver reads
                // packageName, id, tag, then the presence flag, so reordering breaks decoding.
                try {
                    // writes data to the parcel
                    data.writeInterfaceToken("android.support.v4.app.INotificationSideChannel");
                    data.writeString(packageName);
                    data.writeInt(id);
                    data.writeString(tag);

                    // The 1/0 flag lets a null notification cross, and the reader must check it
                    // before unflattening.
                    if (notification != null) {
                        data.writeInt(1);
                        // flattens the notification into the parcel
                        notification.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // one-way call, no reply is read
                    remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Returns the parcel to the pool even when transact throws.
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
