/*
 * Consumer that sets its stored ClickEvent as the listener on each AdListenerBinder it is given.
 */
package app.ads2;

final class ResultConsumer implements ValueConsumer {
    private final ClickEvent listener;

    ResultConsumer(ClickEvent listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object o) {
        ((AdListenerBinder) o).setListener(this.listener);
    }
}
