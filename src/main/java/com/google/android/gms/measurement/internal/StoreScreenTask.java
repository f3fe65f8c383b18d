/*
 * Stores a pending screen on the scion's ScreenTracker, keyed by the overrideName argument. With a
 * screen class, it builds a Screen from screenName, screenClass and timestamp and passes it to
 * setPendingScreen. Without one, it passes a null screen.
 */
package com.google.android.gms.measurement.internal;

final class StoreScreenTask implements Runnable {

    final MeasurementServiceBinder OooOOO;
    final String OooOO0;
    final String OooOO0O;
    final String OooOO0o;
    final long OooOOO0;

    StoreScreenTask(MeasurementServiceBinder host,
                        String screenClass,
                        String overrideName,
                        String screenName,
                        long timestamp) {
        this.OooOOO = host;
        this.OooOO0 = screenClass;
        this.OooOO0O = overrideName;
        this.OooOO0o = screenName;
        this.OooOOO0 = timestamp;
    }

    @Override
    public final void run() {
        // A null screen class stores the name with a null screen. setPendingScreen keeps an existing pair
        // for a different name in that case.
        if (this.OooOO0 == null) {
            MeasurementServiceBinder.o000OooO(OooOOO).getScion()
                            .getScreenTracker()
                            .setPendingScreen(OooOO0O, null);
        } else {
            // The constructor receives the screen name, the class and then the timestamp, in that
            // order.
            Screen scread = new Screen(OooOO0o, OooOO0, OooOOO0);
            MeasurementServiceBinder.o000OooO(OooOOO).getScion()
                            .getScreenTracker()
                            .setPendingScreen(OooOO0O, scread);
        }
    }
}
