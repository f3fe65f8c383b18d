package app.ads2;

final class JsSessionEndHandler implements Callback4 {
    JsSessionEndHandler(InitOnceTask initOnceTask) {
    }

    /**
     * Expects a RegistryApi. Any other EventChannel makes the cast throw.
     */
    @Override
    public final void onResult(Object x) {
        EventChannel eventChannel = (EventChannel) x;
        AdsLogger.verbose("Ending javascript session.");

        ((RegistryApi) eventChannel).unsubscribeAll();
    }
}
