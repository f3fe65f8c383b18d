/*
 * Declares what a page host offers: URL loading, reload, messages, finishing, a Context and task
 * running.
 */
package app.web3;

import android.content.Context;

public interface WebPageHost {
    // Navigate to a URL
    void loadUrl(String url);

    void reloadPage();

    void showMessage(String message);

    void finishPage();

    Context getContext();

    void runOnMainThread(Runnable task);
}
