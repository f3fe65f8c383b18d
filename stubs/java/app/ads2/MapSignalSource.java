// Stand-in for the ad SDK's keyed signal source: the values it holds for
// the requested keys, as EmptyMapProvider answers them (the first commit names it SignalSource,
// which is the device signal source elsewhere).
package app.ads2;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;
import java.util.Set;

public interface MapSignalSource {
    ListenableFuture<Map<String, String>> collect(Context context, Set<String> keys);
}
