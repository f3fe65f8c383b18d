/*
 * Keeps one process-wide downloader of the ad hosts file and tells registered listeners when a
 * download starts and when a new file has been stored. fetch starts a FetchTask for the current
 * AdHostsConfig unless one is still running. The task points the download at the hosts file and
 * its temporary file, and refuses to run when the cached config's checksum already matches. On
 * success the config is cached and onFetchFinished is sent to each listener. init has to run
 * before getInstance, which otherwise throws.
 */
package app.adblock;

import app.file.DocumentFile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.task3.AsyncJob;

import app.clip.DownloadTask;

import app.config.AdHostsConfig;

public class HostsFetcher {
    private static HostsFetcher instance;
    private Context context;
    private FetchTask fetchTask;
    private List<FetchListener> listeners;

    public interface FetchListener {
        void onFetchFinished();

        void onFetchStarted();
    }

    class FetchTask extends DownloadTask {
        private AdHostsConfig source;
        /**
         * Snapshot of the cached config taken when the task is built; canDownload compares its
         * checksum with the new source's.
         */
        private AdHostsConfig previousSource;

        public FetchTask(Context context, AdHostsConfig adHostsConfig) {
            super(context, null);
            this.source = adHostsConfig;
            this.previousSource = AdHostsConfig.loadCached();
        }

        private void onTaskStarted() {
            HostsFetcher.this.notifyFetchStarted();
        }

        @Override
        protected String getUrl() {
            return this.source.getUrl();
        }

        @Override
        protected DocumentFile getPreviousEntry() {
            return AdHostsConfig.hostsFile(this.context);
        }

        @Override
        protected DocumentFile getEditor() {
            return AdHostsConfig.tempHostsFile(this.context);
        }

        @Override
        protected String getExpectedChecksum() {
            return this.source.getChecksum();
        }

        @Override
        protected boolean canDownload() {
            if (this.source == null) {
                return false;
            }
            // Skip the download when the cached hosts file already has this checksum
            AdHostsConfig adHostsConfig = this.previousSource;
            if (adHostsConfig != null && adHostsConfig.getChecksum().equals(this.source.getChecksum())) {
                return false;
            }
            final FetchTask task = this;
            // Posted to the main looper, so onFetchStarted reaches listeners on the main thread
            // and only after canDownload has returned true.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    task.onTaskStarted();
                }
            });
            return true;
        }
    }

    private HostsFetcher(Context context) {
        this.listeners = new ArrayList();
        this.context = context;
    }

    public static void init(Context context) {
        instance = new HostsFetcher(context);
    }

    private void onFetched(AdHostsConfig adHostsConfig, Boolean bool) {
        // When the result is false, nothing is cached and no listener is told. A null result would
        // fail on unboxing.
        if (bool.booleanValue()) {
            AdHostsConfig.saveCached(adHostsConfig);
            notifyFetchFinished();
        }
    }

    private void notifyFetchStarted() {
        for (FetchListener fetchListener : this.listeners) {
            fetchListener.onFetchStarted();
        }
    }

    private void notifyFetchFinished() {
        for (FetchListener fetchListener : this.listeners) {
            fetchListener.onFetchFinished();
        }
    }

    public static HostsFetcher getInstance() {
        HostsFetcher adHostsFetcher = instance;
        if (adHostsFetcher != null) {
            return adHostsFetcher;
        }
        throw new ExceptionInInitializerError("Ads HostFile fetcher must be initialiazed before it is used.");
    }

    public void addListener(FetchListener fetchListener) {
        // Duplicates are found with equals, so adding the same listener twice keeps one entry.
        if (!this.listeners.contains(fetchListener)) {
            this.listeners.add(fetchListener);
        }
    }

    public void fetch() {
        AsyncJob job = this.fetchTask;
        if (job == null || !job.isRunning()) {
            // Captured once so the callback caches the very config this task downloaded, even if
            // the current one changes in the meantime.
            final AdHostsConfig current = AdHostsConfig.getCurrent();
            this.fetchTask = new FetchTask(this.context, current);
            this.fetchTask.setCallback(bool -> onFetched(current, bool));
            this.fetchTask.executeAsync();
        }
    }

    public boolean isFetching() {
        AsyncJob job = this.fetchTask;
        return job != null && job.isRunning();
    }

    public void removeListener(FetchListener fetchListener) {
        this.listeners.remove(fetchListener);
    }
}
