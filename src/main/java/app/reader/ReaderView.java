/*
 * The reader screen's contract on top of the recycler contract: footer content, loading toggles,
 * title text and pause/resume hooks.
 */
package app.reader;

import app.ui.base.RecyclerViewContract;

import app.ui.span.SpanHost;

public interface ReaderView<VH extends SpanHost> extends RecyclerViewContract<VH> {

    void showItem(String title, String uploader, boolean hasThumbnail, int thumbnailDrawableId, boolean showDownload, String formatNote, boolean showShare);

    void showProgress();

    void showLoading();

    void setTitle(String playlistName);

    void onPause();


    void onResume();
}
