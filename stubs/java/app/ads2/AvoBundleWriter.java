// Stand-in for the ad SDK's signal of the request's publisher int parameter (not in the first
// commit): AsyncIrProvider makes it from the request snapshot. It writes nothing: the request key
// for it is not in the first commit.
package app.ads2;

public final class AvoBundleWriter implements BundleWriter {
    AvoBundleWriter(ParcelableInt value) {
    }

    @Override
    public void write(Object target) {
    }
}
