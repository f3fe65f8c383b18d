package app.ads2;

final class OwnerBindingWriter implements Callback5 {
    private final ClickEvent owner;

    OwnerBindingWriter(ClickEvent adInfo) {
        this.owner = adInfo;
    }

    @Override
    public final void onValue(Object obj) {
        // obj must be a ChainedDispatcher; the captured ClickEvent is attached to it.
        ((ChainedDispatcher) obj).attach(this.owner);
    }
}
