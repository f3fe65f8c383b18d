package app.ads2;

import android.os.IInterface;

// Stand-in for the ad SDK's instream ad callback interface: told of the first event, or of a failure with its code.
public interface AdCallbacks extends IInterface {
    void onFirstEvent();

    void onFailed(int code);
}
