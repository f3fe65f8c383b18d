// Stand-in for the ad SDK's user-agent loader: on the main thread it
// reads the WebView's user agent into ScreenState and wakes the thread waiting for it.
package app.ads2;

import android.content.Context;

final class UserAgentLoader implements Runnable {
    private final ScreenState owner;
    private final Context context;

    UserAgentLoader(ScreenState owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        synchronized (owner.userAgentLock) {
            owner.userAgent = ScreenState.getWebViewUserAgent(context);
            owner.userAgentLock.notifyAll();
        }
    }
}
