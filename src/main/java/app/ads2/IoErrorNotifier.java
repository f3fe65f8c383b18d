package app.ads2;

import java.io.IOException;

/**
 * Runnable that passes one stored IOException to the owner's eventListener through onLoadError on
 * whichever thread runs it.
 */
final class IoErrorNotifier implements Runnable {
    private final ExtractorMediaPeriod owner;
    private final IOException error;
    
    IoErrorNotifier(final ExtractorMediaPeriod owner, final IOException error) {
        this.owner = owner;
        this.error = error;
    }
    
    @Override
    public final void run() {
        this.owner.eventListener.onLoadError(this.error);
    }
}
