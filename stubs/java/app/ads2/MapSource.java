package app.ads2;

import android.content.Context;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.Map;
import java.util.Set;

// Stand-in for the ad SDK's key/value map source (not in the first commit; served 19.0.1 zzaud,
// the one the safe browsing reporter reads): a future map of the requested keys' values.
// EmptyMapProvider is its only implementation here.
public interface MapSource {
    ListenableFuture<Map<String, String>> collect(Context context, Set<String> keys);
}
