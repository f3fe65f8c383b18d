/*
 * Coordinates up to three tasks built from a shared ViewState: a playlist task, a media presenter
 * and a related-media loader, any of which may be absent. Results arrive through the listener
 * methods, which clear the matching busy flag, store the value in the ViewState and forward it to
 * the stored ExtractorCallback. Forwarding runs inline on the main thread and otherwise goes
 * through callback.post, whose notify helpers re-read the callback so a cancel in between drops
 * the event. When the playlist finishes and no presenter exists, its first item seeds a new
 * presenter and loader.
 */
package app.extractor5;

import android.content.Context;
import android.os.Looper;

import java.util.List;

import app.download.task.RubbitTask;
import app.download6.MediaLoader;
import app.download6.MediaPresenter;
import app.media.related.RelatedMediaLoader;
import app.media.related.RelatedMediaSource;
import app.media2.ErrorCode;
import app.media2.MediaListData;
import app.media3.Media;
import app.media3.MediaWrapper;
import app.model4.Session;
import app.model4.ShareLinks;
import app.model4.ViewState;
import app.response3.MediaItemsData;
import app.task4.PlaybackTask;
import app.task4.PlaylistLoadTask;

import com.dalmera.extractorplugin.internal.model.ExtractionError;
import app.util2.AppUtils;

public class ExtractorImpl implements Extractor, MediaLoader.LoaderListener, RelatedMediaSource.Callback, PlaybackTask.Listener {

    private MediaLoader downloader;
    private RelatedMediaSource loader;
    private PlaybackTask pluginTask;
    /**
     * Set by startLoadingPlugin, startLoader and refresh, and cleared by cancel; while it is null,
     * listener methods still update state but deliver nothing.
     */
    private ExtractorCallback callback;

    private ViewState result;
    /**
     * Busy flags for the related loader, the presenter and the playlist task respectively; each is
     * cleared by its matching result or error callback and by its reset helper.
     */
    private boolean loading, extracting, pluginLoading;

    public ExtractorImpl(ViewState result) {
        this.result = result;
        // Tasks are built once here; only startDownload can add the presenter and loader later.
        initTasks();
    }

    @Override
    public MediaItemsData getPlugin() {
        return result.getProfile();
    }

    @Override
    public void post(Runnable runnable) {
        // Runs the runnable immediately on the main thread; off it, the runnable is handed to the
        // callback and is silently dropped when no callback is set.
        ExtractorCallback cb = callback;
        if (isMainThread())
            runnable.run();
        else if (cb != null)
            cb.post(runnable);
    }

    @Override
    public ShareLinks getSource() {
        return result.getLinks();
    }

    @Override
    public void applyConfig(Media conf) {
        // The new media goes to both the stored links and the presenter so the two stay in step;
        // either may be missing.
        if (getResult().getLinks() != null)
            getResult().getLinks().setSource(conf);
        if (downloader != null)
            downloader.setSource(conf);
    }

    @Override
    public void onItemsLoaded(List<MediaWrapper> items) {
        loading = false;
        // Copies the loader's result into the ViewState before notifying, so getStorage already
        // reflects it inside onItemsLoaded.
        if (loader != null)
            result.setTheme(loader.getResult());
        ExtractorCallback cb = callback;
        if (cb == null) return;
        if (isMainThread())
            cb.onItemsLoaded(items);
        else
            cb.post(() -> notifyItemsLoaded(items));
    }

    @Override
    public void onError(ErrorCode code) {
        loading = false;
        ExtractorCallback cb = callback;
        if (cb == null) return;
        if (isMainThread())
            cb.onError(code);
        else
            cb.post(() -> notifyError(code));
    }

    @Override
    public boolean isPluginBusy() {
        return loader != null && loader.needsLoad();
    }

    @Override
    public ExtractionError getModel() {
        return downloader == null ? null : downloader.getCurrentItem();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void startLoadingPlugin(Context context, ExtractorCallback listener) {
        // The callback and flag are replaced only when a playlist task exists; without one the
        // call is a no-op.
        resetPluginTask();
        if (pluginTask != null) {
            pluginTask.cancel();
            callback = listener;
            pluginLoading = true;
            // pluginLoading stays true until onSuccess, the app.response3 onError overload or
            // resetPluginTask clears it.
            pluginTask.load(context, this);
        }
    }

    @Override
    public void extractFiles(List<RubbitTask> files, ExtractorCallback extractorImpl) {
        // Does not store the passed callback, so results go to whichever callback was set earlier.
        if (downloader != null)
            downloader.loadList(files, this);
    }

    @Override
    public void startLoader(Context context, ExtractorCallback extractorImpl) {
        resetLoader();
        if (loader != null) {
            loader.cancel();
            callback = extractorImpl;
            loading = true;
            // loading stays true until onItemsLoaded, the app.media2 onError overload or
            // resetLoader clears it.
            loader.load(context, this);
        }
    }

    @Override
    public boolean isLoadingPlugin() {
        return pluginLoading;
    }

    @Override
    public void pausePlugin() {
        if (pluginTask != null)
            pluginTask.start();
    }

    @Override
    public void onError(ExtractionError data) {
        // This overload reports through onModelLoaded, not onError, and ends the extracting phase.
        extracting = false;
        ExtractorCallback cb = callback;
        if (cb == null) return;
        if (isMainThread())
            cb.onModelLoaded(data);
        else
            cb.post(() -> notifyModelLoaded(data));
    }

    @Override
    public Session getRequestConfig() {
        return result.getSession();
    }

    @Override
    public void refresh(Context context, ExtractorCallback extractorImpl) {
        // The callback is replaced up front, so even a refresh that starts nothing redirects later
        // results.
        callback = extractorImpl;

        // The playlist is reloaded only while it has no items; an existing presenter is then
        // restarted, or, if there is none, a non-empty playlist seeds one through startDownload.
        if (pluginTask != null && AppUtils.isEmpty(pluginTask.getResult().getItems())) {
            resetPluginTask();
            pluginLoading = true;
            pluginTask.load(context, this);
        }

        if (downloader != null) {
            resetDownloader();
            extracting = true;
            downloader.start5(context, this);
        } else if (pluginTask != null && !AppUtils.isEmpty(pluginTask.getResult().getItems())) {
            startDownload(pluginTask.getResult(), extractorImpl);
        }
        tryStartDownload(context, extractorImpl);
    }

    private void tryStartDownload(Context context, ExtractorCallback extractorImpl) {
        // Reloads the playlist when the presenter's current media is not among its items, matched
        // by web id, and acts only when a presenter exists and the playlist task is idle but still
        // needs loading. Example: items with ids a and b against source id c leave found false and
        // call startLoadingPlugin; an empty list does the same.
        boolean found = false;
        if (downloader != null) {
            if (pluginTask != null && !pluginTask.isRunning() && pluginTask.needsLoad()) {
                List<MediaWrapper> result = pluginTask.getResult().getItems();
                if (!AppUtils.isEmpty(result)) {
                    Media src = downloader.getDataSource().getSource();
                    for (int i = 0; i < result.size(); i++)
                        if (result.get(i).getMedia().getWebId().equals(src.getWebId())) {
                            found = true;
                            break;
                        }
                }
                if (!found)
                    startLoadingPlugin(context, extractorImpl);
            }
        }
    }

    @Override
    public boolean isLoaderBusy() {
        return pluginTask != null && pluginTask.needsLoad();
    }

    @Override
    public void stopLoading() {
        if (downloader != null)
            downloader.release();
    }

    @Override
    public MediaListData getStorage() {
        return result.getTheme();
    }

    @Override
    public void onPlayerReady(Session data) {
        extracting = false;
        // The session is stored before notifying so getRequestConfig returns it during onLoaded.
        result.setSession(data);
        ExtractorCallback cb = callback;
        if (cb == null) return;
        if (isMainThread())
            cb.onLoaded(data);
        else
            cb.post(() -> notifyLoaded(data));
    }

    @Override
    public void onSourceReady(ShareLinks data) {
        // Stored first so getSource returns the new links during onItemLoaded; no busy flag is
        // tied to this result.
        result.setLinks(data);
        ExtractorCallback cb = callback;
        if (cb == null) return;
        if (isMainThread())
            cb.onItemLoaded(data);
        else
            cb.post(() -> notifyItemLoaded(data));
    }

    @Override
    public boolean isExtracting() {
        return extracting;
    }

    @Override
    public void onItemClicked(int itemCount, int scrollDirection, int inset, RubbitTask item) {
        ExtractorCallback cb = callback;
        if (isMainThread()) {
            if (cb != null) {
                cb.onProgress(itemCount, scrollDirection, inset, item);
            }

        } else if (cb != null)
            cb.post(() -> notifyProgress(itemCount, scrollDirection, inset, item));
    }

    @Override
    public void cancel() {
        // Clearing the callback first turns any notify helper already posted to the callback's
        // thread into a no-op.
        callback = null;
        resetPluginTask();
        resetDownloader();
        resetLoader();
    }

    @Override
    public Context getContext() {
        return callback != null ? callback.getContext() : null;
    }

    @Override
    public ViewState getResult() {
        return result;
    }

    private void initTasks() {
        // The presenter and related loader need links and the playlist task needs a profile; a
        // missing input leaves its task null, and the methods using it skip it.
        if (result.getLinks() != null) {
            downloader = new MediaPresenter(result.getSession(), result.getLinks());
            loader = result.getTheme() == null
                    ? new RelatedMediaLoader(result.getLinks().getSource())
                    : new RelatedMediaLoader(result.getTheme());
        }
        if (result.getProfile() != null)
            pluginTask = new PlaylistLoadTask(result.getProfile());
    }

    @Override
    public void onError(app.response3.ErrorCode code) {
        pluginLoading = false;
        ExtractorCallback cb = callback;
        if (cb == null) return;
        if (isMainThread())
            cb.onFailed(code);
        else
            cb.post(() -> notifyLoadFailed(code));

    }

    @Override
    public void onSuccess(MediaItemsData data) {
        pluginLoading = false;
        // Stores the playlist task's result, not the data argument, as the profile.
        if (pluginTask != null)
            result.setProfile(pluginTask.getResult());
        ExtractorCallback cb = callback;
        if (cb != null) {
            // Both steps take their Context from the callback, so a playlist result arriving after
            // cancel starts no download.
            startDownload(data, cb);
            tryStartDownload(cb.getContext(), cb);

            if (isMainThread())
                cb.onPreloaded(data);
            else
                cb.post(() -> notifyPreloaded(data));
        }
    }

    private void notifyError(ErrorCode code) {
        if (callback != null)
            callback.onError(code);
    }

    private void notifyModelLoaded(ExtractionError model) {
        if (callback != null)
            callback.onModelLoaded(model);
    }

    private void notifyLoadFailed(app.response3.ErrorCode code) {
        if(callback != null)
            callback.onFailed(code);
    }

    private void startDownload(MediaItemsData data, ExtractorCallback extractorImpl) {
        // Acts only when no presenter exists and the playlist has items; the first item becomes
        // the selected source, a fresh loader is built from the theme or that source, and the
        // presenter is cancelled then started as in refresh.
        if (downloader == null && !AppUtils.isEmpty(data.getItems())) {
            result.setLinks(new ShareLinks(data.getItems().get(0).getMedia()));
            downloader = new MediaPresenter(result.getSession(), result.getLinks());
            loader = result.getTheme() == null
                    ? new RelatedMediaLoader(result.getLinks().getSource())
                    : new RelatedMediaLoader(result.getTheme());
            resetDownloader();
            extracting = true;
            downloader.start5(extractorImpl.getContext(), this);
        }
    }

    private boolean isMainThread() {
        // myLooper is null on a thread without a Looper, which counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void notifyLoaded(Session data) {
        if (callback != null)
            callback.onLoaded(data);
    }

    private void notifyPreloaded(MediaItemsData data) {
        if (callback != null)
            callback.onPreloaded(data);
    }

    private void notifyItemLoaded(ShareLinks data) {
        if (callback != null)
            callback.onItemLoaded(data);
    }

    private void notifyItemsLoaded(List<MediaWrapper> items) {
        if (callback != null)
            callback.onItemsLoaded(items);
    }


    private void notifyProgress(int itemCount, int scrollDirection, int inset, RubbitTask item) {
        if (callback != null)
            callback.onProgress(itemCount, scrollDirection, inset, item);
    }

    private void resetDownloader() {
        // Each reset helper clears its flag and cancels its task; a missing task only clears the
        // flag.
        extracting = false;
        if (downloader != null)
            downloader.cancel();
    }

    private void resetPluginTask() {
        pluginLoading = false;
        if (pluginTask != null)
            pluginTask.cancel();
    }

    private void resetLoader() {
        loading = false;
        if (loader != null)
            loader.cancel();
    }
}
