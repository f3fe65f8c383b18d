package app.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可跨进程传递的结果接收器，收到结果时回调 {@link #onReceiveResult(int, Bundle)}。
 */
@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    final boolean isLocal;
    final Handler handler;

    IResultReceiver receiver;

    /**
     * An instance read from a parcel has no handler. Its receiver is whatever asInterface returns
     * for the incoming binder.
     */
    ResultReceiver(Parcel in) {
        this.isLocal = false;
        this.handler = null;
        this.receiver = IResultReceiver.IResultReceiverStub.asInterface((in.readStrongBinder()));
    }

    /**
     * Carries one result to the handler's thread.
     */
    class ResultRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }

    /**
     * This binder is what other processes call. Results are posted to the handler when there is
     * one; otherwise onReceiveResult runs on the calling binder thread.
     */
    class ResultForwarder extends IResultReceiver.IResultReceiverStub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Synchronized so that concurrent writes create only one forwarder, and every parcel
        // carries the same binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new ResultForwarder();
            }
            out.writeStrongBinder(receiver.asBinder());

        }
    }

    public static final Creator<ResultReceiver> CREATOR =new Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel source) {
            return new ResultReceiver(source);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };

    /**
     * Does nothing by default, so subclasses override it to handle results.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }
}
