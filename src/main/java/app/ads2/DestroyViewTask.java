/*
 * Runnable that first removes a web view from its owner's registry and then destroys it. The
 * registry thus drops the view before the view is torn down.
 */
package app.ads2;

final class DestroyViewTask implements Runnable {
    private final MessageListener owner;
    private final IAdWebView view;

    DestroyViewTask(MessageListener owner, IAdWebView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        MessageListener messageListener = this.owner;
        IAdWebView iAdWebView = this.view;
        messageListener.owner.registry.unregister(iAdWebView);
        iAdWebView.destroy();
    }
}
