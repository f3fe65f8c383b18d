package app.ads2;

import android.os.IBinder;

import com.google.android.gms.internal.ads.BaseStub;

// Stand-in for the ad SDK's binder stub of the bidding adapter interface (not in the first
// commit): the base RtbAdapterBridge extends. Its transaction codes are not in the first commit,
// so it dispatches none; in-process callers call the bridge directly.
public abstract class RtbAdapterBase extends BaseStub implements AdLoaderInterface {
    protected RtbAdapterBase() {
        super(null);
    }

    /**
     * An in-process adapter is its own binder; a remote one has no proxy in the first commit.
     */
    public static AdLoaderInterface asInterface(IBinder binder) {
        return binder instanceof AdLoaderInterface ? (AdLoaderInterface) binder : null;
    }
}
