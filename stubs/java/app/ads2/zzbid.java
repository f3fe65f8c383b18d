package app.ads2;

import android.os.Bundle;

// Stand-in for the ad SDK's interface of mediation adapters that report banner extras (not in the
// first commit; Play services' own zzbid is another, package-private class).
public interface zzbid {
    Bundle zztm();
}
