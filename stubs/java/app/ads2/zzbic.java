package app.ads2;

import android.os.Bundle;

// Stand-in for the ad SDK's interface of mediation adapters that report interstitial extras (not in
// the first commit; Play services' own zzbic is another, package-private class).
public interface zzbic {
    Bundle getInterstitialAdapterInfo();
}
