/*
 * Drives loading of one media item into a playable Session and reports progress to a
 * LoaderListener. start5 stores the listener and either replays a stored error or runs
 * resolveAndPlay. resolveAndPlay tries the detail cache first and otherwise starts an ExtractTask
 * whose LoginResult comes back through onResult. applyDetail merges thumbnails, selects formats
 * into a Session and reports it. Failures go through dispatchError, which tries an alternate URL,
 * then a throttled retry after refreshing config and plugin, before reporting. loadList separately
 * runs a DownloadSizeLoader and maps each processed task to its positions in the Session's
 * sections.
 */
package app.download6;

import android.content.Context;

import java.util.List;

import app.clip.CrashReporter;
import app.download.task.RubbitTask;
import app.extractor3.ExtractorPlugin;
import app.intent.ExtractorPluginFetcher;
import app.intent2.ExtractTask;
import app.media3.ExtractionResult;
import app.media3.LoginResult;
import app.media3.Media;
import app.model4.Group;
import app.model4.Session;
import app.model4.ShareLinks;
import app.settings3.AppPreferences;
import app.task3.AsyncJob;
import app.ui.detail.FormatSelector;

import com.dalmera.extractorplugin.internal.model.ExtractionError;
import com.dalmera.rubbit.appinit.config.ConfigLoader;
import app.util2.AppUtils;

public class MediaPresenter implements MediaLoader, AsyncJob.ResultCallback<LoginResult> {
    /**
     * Last reported error. While it is set, start5 replays it instead of loading, until release
     * clears it or start5 clears a code-1 error when the device is online.
     */
    private ExtractionError currentResult;
    private MediaLoader.LoaderListener listener;
    private ExtractTask resolver;
    private ShareLinks source;
    /**
     * Selected formats for the current media; an expired one is dropped in the constructor and in
     * playSource so it gets resolved again.
     */
    private Session player;
    private boolean isLoading;
    private MediaDetailCache cache;
    private DownloadSizeLoader searchTask;
    /**
     * Example: a task matching item 3 of the second secondary section gives onItemClicked(2, 1, 3,
     * task); tertiary sections report event 0 and primary sections event 1. Every match is
     * reported, not only the first. Exceptions, including one from a null player, are reported
     * rather than rethrown.
     */
    private DownloadSizeLoader.ItemCallback searchCallback = new DownloadSizeLoader.ItemCallback() {
        @Override
        public void onItemProcessed(final RubbitTask task) {
            try {
                if (MediaPresenter.this.listener == null) {
                    return;
                }
                List<Group> secSections = player.getTertiarySections();
                if (!AppUtils.isEmpty(secSections)) {
                    for (int i = 0; i < secSections.size(); ++i) {
                        final Group section = secSections.get(i);
                        for (int j = 0; j < section.getItems().size(); ++j) {
                            final RubbitTask rt = section.getItems().get(j);
                            // The listener is read again for each match, so a cancel during the
                            // scan stops further callbacks.
                            if (rt.isSameTask(task) && MediaPresenter.this.listener != null) {
                                MediaPresenter.this.listener.onItemClicked(0, i, j, task);
                            }
                        }
                    }
                }

                secSections = player.getPrimarySections();
                if (!AppUtils.isEmpty(secSections)) {
                    for (int i = 0; i < secSections.size(); ++i) {
                        final Group section = secSections.get(i);
                        for (int j = 0; j < section.getItems().size(); ++j) {
                            final RubbitTask rt = section.getItems().get(j);
                            if (rt.isSameTask(task) && MediaPresenter.this.listener != null) {
                                MediaPresenter.this.listener.onItemClicked(1, i, j, task);
                            }
                        }
                    }
                }

                secSections = player.getSecondarySections();
                if (!AppUtils.isEmpty(secSections)) {
                    for (int i = 0; i < secSections.size(); ++i) {
                        final Group section = secSections.get(i);
                        for (int j = 0; j < section.getItems().size(); ++j) {
                            final RubbitTask rt = section.getItems().get(j);
                            if (rt.isSameTask(task) && MediaPresenter.this.listener != null) {
                                MediaPresenter.this.listener.onItemClicked(2, i, j, task);
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }
    };

    public MediaPresenter(Session player, ShareLinks dataSource) {
        this.player = player;
        this.source = dataSource;
        this.cache = new MediaDetailCache(this.source.getSource().getWebPageUrl());
        if (this.player != null && this.player.isExpired()) {
            this.player = null;
        }
    }

    /**
     * Besides cancelling the resolver, it detaches this presenter as the resolver's callback and
     * clears its context.
     */
    private void stopAll() {
        this.isLoading = false;
        if (resolver != null) {
            resolver.cancel();
            resolver.setCallback(null);
            resolver.setContext(null);
        }

        if (searchTask != null) {
            searchTask.cancel();
        }
    }

    /**
     * Allows at most one retry per 45 minutes (45 × 60 × 1000 = 2700000 ms); if the last stamp was
     * 30 minutes ago it returns false at once. The stamp is written before the synchronous config
     * and plugin fetches, so a failed retry still blocks the next one for the full window. It
     * returns true only when the config status and the plugin fetch both succeed and a listener
     * with a context remains, after restarting playback from the original source.
     */
    private boolean checkPlayAllowed() {
        long currentTime = System.currentTimeMillis();
        long doneOn = AppPreferences.getExtTestOnMediaFailDoneOn();
        long elapsedTime = currentTime - doneOn;

        if (elapsedTime < 45L * 60L * 1000L) {
            return false;
        }

        AppPreferences.setExtTestOnMediaFailDoneOn(System.currentTimeMillis());

        if (listener != null && listener.getContext() != null) {
            ConfigLoader configFetcher = new ConfigLoader(listener.getContext(), false);
            boolean isEnabled = configFetcher.executeSync().getStatus();

            if (isEnabled) {
                if (listener != null && listener.getContext() != null) {
                    ExtractorPluginFetcher.FetchTask pluginFetcher = new ExtractorPluginFetcher.FetchTask(listener.getContext(), ExtractorPlugin.getCurrent());
                    boolean isPluginInstalled = pluginFetcher.executeSync();
                    if (isPluginInstalled) {
                        if (listener != null && listener.getContext() != null) {
                            playSource(listener.getContext(), source.getSource(), null);
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    private boolean tryAltUrl(ExtractionError media) {
        // Error code 11 carries an alternate URL; playback restarts from that URL with no Media
        // object.
        if (media.getErrorCode() == 11) {
            if (listener != null && listener.getContext() != null) {
                playSource(listener.getContext(), null, media.getAltUrl());
                return true;
            }
        }
        return false;
    }

    /**
     * The source is reported before any resolving starts. A player that has not expired is reused
     * directly; otherwise an ExtractTask runs and its result arrives in onResult.
     */
    private void playSource(Context context, Media media, String url) {
        isLoading = true;
        if (source != null && listener != null) {
            listener.onSourceReady(source);
        }
        if (player != null && player.isExpired()) {
            player = null;
        }
        if (player == null) {
            if (media != null) {
                resolver = new ExtractTask(context, media);
            } else {
                resolver = new ExtractTask(context, url);
            }
            resolver.setCallback(this);
            resolver.start();
        } else if (this.listener != null) {
            listener.onPlayerReady(this.player);
        }
    }

    /**
     * A cache miss starts a normal extraction. A hit is applied on a new thread, and for site
     * config Youtube a fresh extraction also runs whose successful result only refreshes the
     * cache, not the current player.
     */
    private void resolveAndPlay(Context context) {
        cache.load(new MediaDetailCache.MediaDetailCallback() {

            private void handleResolveResult(LoginResult result) {
                if (result.getStatus()) cache.save(result.getSuccess());
            }
            @Override
            public void onEmpty() {
                if (listener != null) {
                    playSource(context, source.getSource(), null);
                }
            }

            @Override
            public void onLoaded(ExtractionResult result) {

                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        // Locks the same monitor as the synchronized start5 and cancel, so
                        // applying the cached result cannot interleave with them, and the listener
                        // check happens under that lock.
                        synchronized (MediaPresenter.this) {
                            if (listener != null) {
                                applyDetail(result, true);
                            }
                        }
                    }
                };
                thread.start();

                    if (result.getSiteConfigId().equals("Youtube")) {
                        resolver = new ExtractTask(context, source.getSource());
                        resolver.setCallback(loginResult -> handleResolveResult(loginResult));
                        resolver.start();
                    }

            }
        });
    }

    private void dispatchError(ExtractionError result) {
        // Order: alternate URL first, then the throttled retry; only if both decline is the error
        // stored and reported. With no listener it is neither stored nor reported.
        if (!tryAltUrl(result)) {
            if (!checkPlayAllowed()) {
                if (listener != null) {
                    currentResult = result;
                    listener.onError(result);
                }
            }
        }
    }

    private void applyDetail(ExtractionResult extractionResult, boolean isFromCache) {
        if (!AppUtils.StringUtils.isEmpty(source.getSource().getThumbnailMediumResUrl())) {
            extractionResult.getMedia().setThumbnailUrls(source.getSource().getThumbnailMediumResUrl());
        }
        if (!AppUtils.StringUtils.isEmpty(source.getSource().getPreviewThumbnail())) {
            extractionResult.getMedia().setPreviewThumbnail(source.getSource().getPreviewThumbnail());
        }

        source.setSource(extractionResult.getMedia());
        if (listener != null) {
            listener.onSourceReady(source);
        }

        Session pc = new FormatSelector().selectFormatsFor(extractionResult, source.getSource(),
                AppPreferences.getDefaultDownloadLocation(), AppPreferences.getDefaultChunksCount());
        // Having no selectable formats is reported as error code 8, and a cached result that led
        // to it is removed so the next start extracts again.
        if (pc == null) {
            ExtractionError result = new ExtractionError(8);
            dispatchError(result);
            if (isFromCache) cache.remove();
        } else {
            this.player = pc;
            // Only fresh Youtube results are cached; results that came from the cache are not
            // saved again.
            if (!isFromCache && "Youtube".equals(extractionResult.getSiteConfigId())) {
                cache.save(extractionResult);
            }
            if (listener != null) {
                listener.onPlayerReady(pc);
            }
        }
    }

    @Override
    public void onResult(LoginResult result) {
        if (result.getStatus()) {
            applyDetail(result.getSuccess(), false);
        } else {
            dispatchError(result.getError());
        }
    }

    @Override
    public void release() {
        // Only the stored error is cleared; player, cache and listener stay as they are.
        this.currentResult = null;
    }

    @Override
    public ShareLinks getDataSource() {
        return this.source;
    }

    @Override
    public void setSource(Media source) {
        this.source.setSource(source);
        // Also updates the cached detail, if one exists, to carry the new media.
        cache.loadInto(source);
    }

    @Override
    public ExtractionError getCurrentItem() {
        return this.currentResult;
    }

    @Override
    public synchronized void start5(Context context, LoaderListener listener) {
        stopAll();
        this.listener = listener;
        // Example: a stored error with code 1 is dropped when the device is online, so this start
        // loads again; any other stored error is replayed to the new listener.
        if (currentResult != null && currentResult.getErrorCode() == 1 && AppUtils.NetworkUtils.isOnline(context)) {
            currentResult = null;
        }

        if (currentResult == null) {
            resolveAndPlay(context);
        } else if (listener != null) {
            listener.onError(currentResult);
        }
    }

    @Override
    public void loadList(List<RubbitTask> taskList, LoaderListener listener) {
        if (searchTask != null) {
            searchTask.cancel();
        }
        // Only the parameter's context is used. Processed tasks are reported through the listener
        // field set by start5, so without one the callback returns early.
        searchTask = new DownloadSizeLoader(listener.getContext(), taskList, searchCallback);
        searchTask.start();
    }

    @Override
    public synchronized void cancel() {
        // The listener is cleared before work stops, so callbacks still running see null and skip
        // reporting.
        this.listener = null;
        stopAll();
    }
}
