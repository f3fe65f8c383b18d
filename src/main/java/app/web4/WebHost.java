/*
 * Web page host that gives context and URL, reloads, and receives load start, end and error
 * events.
 */
package app.web4;

import android.content.Context;

public interface WebHost {
    Context getContext();

    void onLoadStart();

    void onLoadEnd();

    String getUrl();

    void reload();

    void onLoadError();
}
