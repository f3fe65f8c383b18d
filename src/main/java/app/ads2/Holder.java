/*
 * Keeps two package-wide instances, each created once when this class is first initialised.
 */
package app.ads2;

final class Holder {
   static final FactoryModule INSTANCE = new FactoryModule();
   static final EventTrackerProvider EVENT_TRACKER_INSTANCE = new EventTrackerProvider();
}
