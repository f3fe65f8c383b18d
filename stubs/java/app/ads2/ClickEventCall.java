package app.ads2;

// Stand-in for the ad SDK's paid-event call (not in the first commit): hands the event to the remote listener.
final class ClickEventCall implements ValueConsumer<AdListenerBinder> {
    private final ClickEvent event;

    ClickEventCall(ClickEvent event) {
        this.event = event;
    }

    @Override
    public final void accept(AdListenerBinder listener) {
        listener.setListener(event);
    }
}
