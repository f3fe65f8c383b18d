package app.ads2;

import android.os.Looper;
import android.os.Message;

import ads.search.AdServiceLocator;

/**
 * A message handler that reports exceptions thrown while handling messages.
 */
public final class SafeHandler extends MessageDispatcher {

    /**
     * Creates a new SafeHandler bound to the given looper.
     */
    public SafeHandler(Looper looper) {
        super(looper);
    }

    @Override
    protected final void handleMessageInternal(Message msg) {
        try {
            super.handleMessageInternal(msg);
        } catch (Throwable throwable) {
            AdServiceLocator.getScreenState();
            ScreenState.reportError(AdServiceLocator.getAdsInitializer().getContext(), throwable);
            throw throwable;
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
        } catch (Exception exception) {
            AdServiceLocator.getAdsInitializer().logError(exception, "AdMobHandler.handleMessage");
        }
    }
}
