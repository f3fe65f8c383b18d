package app.download6;

import android.content.Context;

import java.util.List;

import app.download.task.RubbitTask;
import app.media3.Media;
import app.model4.Session;
import app.model4.ShareLinks;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

public interface MediaLoader {
    void release();
    ShareLinks getDataSource();
    void setSource(Media source);

    ExtractionError getCurrentItem();

    /**
     * MediaPresenter delivers later callbacks to the listener given here, until cancel.
     */
    void start5(Context context, LoaderListener callback);

    // Loads a list of download tasks
    void loadList(List<RubbitTask> taskList, LoaderListener callback);
    void cancel();

    // Interface for media loading callbacks
    interface LoaderListener {
        void onSourceReady(ShareLinks dataSource);   // Called when data source is ready
        /**
         * MediaPresenter passes event 0, 1 or 2 for tertiary, primary or secondary sections, plus
         * the section and item index of each matching task.
         */
        void onItemClicked(int event, int groupIndex, int itemIndex, RubbitTask task); // Called for each list position holding a processed task
        void onPlayerReady(Session player);       // Called when media player is ready
        void onError(ExtractionError result);      // Called on loading error
        Context getContext();                         // Retrieves context
    }
}
