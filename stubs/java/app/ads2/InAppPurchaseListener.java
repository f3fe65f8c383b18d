package app.ads2;

import android.os.IInterface;

// Stand-in for the ad SDK's in-app purchase listener interface: the binder type its stub and proxy share; no call of it is in the first commit.
public interface InAppPurchaseListener extends IInterface {
}
