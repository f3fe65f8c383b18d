/*
 * Declares how a loader of channel options is driven and the Callback it reports to, with options
 * on success, an ErrorInfo on failure and main-thread dispatch supplied by the caller.
 */
package app.presenter.upload;

import android.content.Context;

import app.channel.ChannelHeader;
import app.feed.ErrorInfo;
import app.media3.Channel;

public interface UploadContract {

    public interface Callback{
        void onOptions(ChannelHeader options);
        void onResult(ErrorInfo result);
        void runOnMainThread(Runnable runnable);
    }

    void clearResult();
    ChannelHeader getOptions();
    Channel getUploader();

    void load(Context appContext, Callback callback);
    void clearOptions();
    void cancel();
}
