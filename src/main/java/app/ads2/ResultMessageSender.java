package app.ads2;

/**
 * Removes the "/result" handler from the given web view.
 */
final class ResultMessageSender implements ValueConsumer {
    /**
     * The argument must be an IAdWebView, otherwise the cast throws.
     */
    @Override
    public final void accept(Object obj) {
        ((IAdWebView) obj)
                .removeListener("/result", GmsgHandlers.HANDLER_H);
    }
}
