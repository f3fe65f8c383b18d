/*
 * Registers GmsgHandlers entries on the given IAdWebView under the /log and /result paths.
 */
package app.ads2;

final class LogRegistrar implements ValueConsumer {
    @Override
    public final void accept(Object obj) {
        IAdWebView iAdWebView2 = (IAdWebView) obj;
        iAdWebView2.addListener("/log", GmsgHandlers.HANDLER_B);
        iAdWebView2.addListener("/result", GmsgHandlers.HANDLER_H);
    }
}
