package app.ads2;

import com.google.android.gms.internal.ads.nd;

// Stand-in for the ad SDK's binder stub of the bidding adapter interface (not in the first
// commit): the base RtbAdapterBridge extends. Its transaction codes are not in the first commit,
// so it dispatches none; in-process callers call the bridge directly.
public abstract class RtbAdapterBase extends nd implements AdLoaderInterface {
    protected RtbAdapterBase() {
        super(null);
    }
}
