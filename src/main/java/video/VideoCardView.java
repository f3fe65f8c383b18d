/*
 * View contract for a video list screen: details panel, loading indicator, title text, and pause
 * and resume hooks.
 */
package video;

import app.ui.base.RecyclerViewContract;
import app.ui.span.SpanHost;

public interface VideoCardView<AVH extends SpanHost> extends RecyclerViewContract<AVH> {
    void showVideo(String name, String thumbUrl, boolean skipMenu, int watchedDuration, boolean isWatched, String durationText, boolean isMembersOnly);

    void hideLoading();

    void showLoading();

    void setTitle(String title);

    void onPause();

    void onResume();
}
