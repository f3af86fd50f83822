package app.resultreceiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that carries a binder, so that a remote process can send
 * a result code and a bundle back to it.
 */

public class ResultBundleReceiver implements Parcelable {

    // creates instances from a parcel
    public static final Parcelable.Creator<ResultBundleReceiver> CREATOR =
            new Parcelable.Creator<ResultBundleReceiver>() {

                @Override
                public ResultBundleReceiver createFromParcel(Parcel in) {
                    return new ResultBundleReceiver(in);
                }

                @Override
                public ResultBundleReceiver[] newArray(int size) {
                    return new ResultBundleReceiver[size];
                }
            };

    public final Handler handler;
    public ResultCallback callback;

    // reads the remote callback binder from the parcel
    public ResultBundleReceiver(Parcel in) {
        // A copy rebuilt from a parcel has no handler and holds the sender's binder, so writing it
        // again forwards that binder and results still reach the original process.
        handler = null;
        callback = ResultCallback.Stub.asInterface(in.readStrongBinder());
    }

    // called with each received result; does nothing by default
    public void deliverResult(int resultCode, Bundle resultData) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    // writes the callback binder, creating a local one if none exists
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // keeps other threads from changing the callback while it is written
        synchronized (this) {
            // The local binder is created once. Later writes reuse it, so every parcelled copy
            // targets the same receiver.
            if (callback == null)
                callback = new ReceiverBinder();
            dest.writeStrongBinder(callback.asBinder());
        }
    }

    // delivers a result on the handler's thread
    public class DeliverResult implements Runnable {

        public final int resultCode;
        public final Bundle resultData;

        public DeliverResult(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            deliverResult(resultCode, resultData);
        }
    }

    // local binder that receives results sent by remote processes
    public class ReceiverBinder extends ResultCallback.Stub {

        @Override
        public void send(int resultCode, Bundle resultData) {
            Handler handler = ResultBundleReceiver.this.handler;

            // Handler is null on copies built from a parcel. deliverResult then runs on the binder
            // thread and must not touch thread-bound state.
            if (handler != null) {
                // delivers the result on the handler's thread
                handler.post(new DeliverResult(resultCode, resultData));
            } else {
                // delivers the result on the binder thread
                deliverResult(resultCode, resultData);
            }
        }
    }
}
