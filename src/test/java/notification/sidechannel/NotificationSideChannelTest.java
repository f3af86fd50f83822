/*
 * Checks that the proxy from NotificationSideChannel.Stub.asInterface writes postNotification's
 * arguments in order. Each call must go out as a one-way transaction with code 1 and no reply
 * parcel, including a call with a null tag and a null notification.
 */
package notification.sidechannel;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationSideChannelTest {

    @Test
    public void proxyPostsArgumentsInOrderOneWay() throws Exception {
        List<Object> received = new ArrayList<>();
        // A plain Binder has no local interface attached, so asInterface wraps it in the proxy,
        // and each call reaches onTransact within this process.
        Binder binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("android.support.v4.app.INotificationSideChannel");
                received.addAll(Arrays.asList(code, flags, reply, data.readString(), data.readInt(), data.readString()));
                // A leading 1 means a notification was written and follows in the parcel; any
                // other value means null, as in the second call.
                received.add(data.readInt() == 1 ? Notification.CREATOR.createFromParcel(data).tickerText.toString() : null);
                return true;
            }
        };
        Notification notification = new Notification();
        notification.tickerText = "ticker";
        NotificationSideChannel channel = NotificationSideChannel.Stub.asInterface(binder);
        channel.postNotification("pkg", 5, "tag", notification);
        channel.postNotification("pkg", 6, null, null);
        // The first call gives 1, FLAG_ONEWAY, null, pkg, 5, tag and ticker; the second gives the
        // same with 6 and two nulls.
        assertEquals(Arrays.asList(1, IBinder.FLAG_ONEWAY, null, "pkg", 5, "tag", "ticker",
                1, IBinder.FLAG_ONEWAY, null, "pkg", 6, null, null), received);
    }
}
