// Stand-in for one of the signal sources of the ad SDK's bidder signal set: what
// BidderSetFactory adds to the set ProducerCollector runs. Nothing in the first commit implements or builds it,
// and the signal it would write is not named there.
package app.ads2;

import org.json.JSONObject;

public abstract class IndexingSignalProvider implements FutureSupplier<BundleWriter<JSONObject>> {
}
