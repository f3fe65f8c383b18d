/*
 * Stores a DeviceSnapshot together with its creation time in milliseconds, taken from
 * AdServiceLocator's clock.
 */
package app.ads2;

import ads.search.AdServiceLocator;

final class TimedHolder {
    public final long createdAt = AdServiceLocator.getClock().currentTimeMillis();
    public final DeviceSnapshot payload;

    public TimedHolder(ContextCache cache, DeviceSnapshot payload) {
        this.payload = payload;
    }
}
