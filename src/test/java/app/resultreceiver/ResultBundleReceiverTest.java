/*
 * Checks that a ResultBundleReceiver written to a parcel and read back hands results to the
 * original's deliverResult. It checks this both through the local callback found again and through
 * a proxy over that binder.
 */
package app.resultreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultBundleReceiverTest {

    @Test
    public void parcelledCopySendsResultsToOriginal() throws Exception {
        List<Integer> delivered = new ArrayList<>();
        Parcel empty = Parcel.obtain();
        // The constructor is given a parcel holding only a null binder, rewound so that it is read
        // from the start.
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        ResultBundleReceiver original = new ResultBundleReceiver(empty) {
            @Override
            public void deliverResult(int resultCode, Bundle resultData) {
                delivered.add(resultCode);
                delivered.add(resultData.getInt("k"));
            }
        };

        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ResultBundleReceiver copy = ResultBundleReceiver.CREATOR.createFromParcel(parcel);
        // Both live in the same process, so asInterface finds the original stub through
        // queryLocalInterface rather than building a proxy.
        assertSame(original.callback, copy.callback); // the local binder is found again
        Bundle bundle = new Bundle();
        bundle.putInt("k", 7);
        copy.callback.send(3, bundle);
        // as from another process: a proxy over the same binder
        new ResultCallback.Stub.Proxy(copy.callback.asBinder()).send(4, bundle);
        // 3 and 7 come from the direct call. 4 and 7 come from the proxy, whose parcelled call
        // Stub.onTransact unpacks and forwards to the same send.
        assertEquals(Arrays.asList(3, 7, 4, 7), delivered);
    }
}
