package app.browser.window;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import app.adapter5.CountProvider;

/**
 * View callbacks for a playback screen. Because this extends CountProvider, each implementation
 * must also provide that interface's methods.
 */
public interface PlaybackView extends CountProvider {
    void addFooterView(View view);

    void addHeaderView(View view);

    void clearItems();

    void dismissDialog();

    void onPause();

    void onResume();

    void setBannerVisible(boolean visible);

    void setCheckable(boolean checkable);

    void setCover(Bitmap bitmap);

    void setFavorite(boolean favorite);

    void setLiked(boolean liked);

    void setMuted(boolean muted);

    void setProgress(int progress);

    void setRefreshing(boolean refreshing);

    void setScrollable(boolean scrollable);

    void setSelectedIndex(int index);

    void setShared(boolean shared);

    void setTags(List<String> tags);

    void showMessage(String message, boolean isError);
}
