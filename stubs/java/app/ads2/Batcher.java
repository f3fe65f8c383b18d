// Stand-in for the ad SDK's batcher that FlushTask serves: the pending batch, null when there is none.
package app.ads2;

final class Batcher {
    Batch pending;

    interface Batch {
        void flush();
    }
}
