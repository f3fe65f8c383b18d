/*
 * Declares what a browser window view must offer its caller: swap in or bind a content view,
 * return home, reset, follow pause and resume, and receive state such as fullscreen, favicon,
 * incognito, progress, back/forward availability, tab count, menu items and URL. It also inherits
 * CountProvider.
 */
package app.browser.window;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import app.adapter5.CountProvider;

public interface PlaybackView extends CountProvider {
    void showContent(View view);

    void bindContent(View view);

    void showHome();

    void reset();

    void onPause();

    void onResume();

    void setFullscreen(boolean visible);

    void setDownloadHintVisible(boolean checkable);

    void setFavicon(Bitmap bitmap);

    void setIncognito(boolean favorite);

    void setAdBlockHintVisible(boolean liked);

    void setHostsLoading(boolean muted);

    void setProgress(int progress);

    void setCanGoForward(boolean refreshing);

    void setCanGoBack(boolean scrollable);

    void setTabCount(int index);

    void setHasMedia(boolean shared);

    void setMenuItems(List<String> tags);

    void setUrl(String message, boolean isError);
}
