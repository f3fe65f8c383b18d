/*
 * Creates and extends timing events through AdTimingRecorder, stamping each with the current time
 * from the service locator's clock.
 */
package app.ads2;

import ads.search.AdServiceLocator;

public final class FlagHelper {
    public static boolean evaluate(AdTimingRecorder adTimingRecorder, TimestampedNode timestampedNode, String... strArr) {
        // A null recorder or node, or a disabled recorder, yields false without any call to the
        // clock.
        if (adTimingRecorder == null || timestampedNode == null || !adTimingRecorder.enabled) {
            return false;
        }
        return adTimingRecorder.addEvents(timestampedNode, AdServiceLocator.getClock().currentTimeMillis(), strArr);
    }

    public static TimestampedNode resolve(AdTimingRecorder adTimingRecorder) {
        if (adTimingRecorder == null) {
            return null;
        }
        return adTimingRecorder.newEvent(AdServiceLocator.getClock().currentTimeMillis());
    }
}
