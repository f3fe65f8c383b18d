package app.ads2;

final class JsSessionEndHandler implements Callback4 {
    JsSessionEndHandler(InitOnceTask initOnceTask) {
    }

    /**
     * Expects a JsEventChannel. Any other EventChannel makes the cast throw.
     */
    @Override
    public final void onResult(Object x) {
        EventChannel eventChannel = (EventChannel) x;
        AdsLogger.verbose("Ending javascript session.");

        ((JsEventChannel) eventChannel).endSession();
    }
}
