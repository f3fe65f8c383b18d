// Stand-in for the ad SDK's completion delivery to ResultCallback5 listeners (not in the first
// commit): ResultCallback5 has no completion call, so nothing is called, as NoOpConsumer does.
package app.ads2;

final class CompletionNotifier implements Listener {
    static final Listener INSTANCE = new CompletionNotifier();

    private CompletionNotifier() {
    }

    @Override
    public final void onEvent(Object listener) {
    }
}
