/*
 * Declares how callers drive a loader of playlist items, a selected media source, related items
 * and a playback session. Getters expose the stored state, and the start and refresh methods take
 * a Context plus an ExtractorCallback. Results, errors and progress come back through that
 * callback.
 */
package app.extractor5;

import android.content.Context;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.List;

import app.download.task.RubbitTask;
import app.media2.ErrorCode;
import app.media2.MediaListData;
import app.media3.Media;
import app.media3.MediaWrapper;
import app.model4.Session;
import app.model4.ShareLinks;
import app.model4.ViewState;
import app.response3.MediaItemsData;

public interface Extractor {
    MediaItemsData getPlugin();

    ShareLinks getSource();

    void applyConfig(Media media);

    boolean isPluginBusy();

    ExtractionError getModel();

    boolean isLoading();

    void startLoadingPlugin(Context context, ExtractorCallback listener);

    void extractFiles(List<RubbitTask> files, ExtractorCallback extractorImpl);

    void startLoader(Context context, ExtractorCallback extractorImpl);

    boolean isLoadingPlugin();

    void pausePlugin();

    Session getRequestConfig();

    void refresh(Context context, ExtractorCallback extractorImpl);

    boolean isLoaderBusy();

    void stopLoading();

    MediaListData getStorage();

    boolean isExtracting();

    void cancel();

    ViewState getResult();

    /**
     * Receives every outcome; getContext and post let an implementation fetch a Context and hand
     * work to the receiver's own thread.
     */
    interface ExtractorCallback {
        void onPreloaded(MediaItemsData items);

        void onError(ErrorCode errorCode);

        void onItemLoaded(ShareLinks links);

        void onItemsLoaded(List<MediaWrapper> items);

        void onModelLoaded(ExtractionError data);

        void onLoaded(Session session);

        void onProgress(int itemCount, int inset, int scrollDy, RubbitTask data);

        Context getContext();

        /**
         * Takes the app.response3 ErrorCode, a different type from the app.media2 one passed to
         * onError.
         */
        void onFailed(app.response3.ErrorCode code);

        void post(Runnable runnable);
    }

}
