/*
 * Keeps the downloaded extractor library in step with the current ExtractorPlugin config through
 * one shared fetcher. initialize must run before getInstance, which otherwise throws
 * ExceptionInInitializerError. fetch then starts a FetchTask unless one is still running, and when
 * that task finishes its callback saves the config the task was built with. FetchTask decides in
 * canDownload whether the library must be fetched by comparing the new config against the one
 * stored when the task was created.
 */
package app.intent;

import app.file.DocumentFile;

import android.content.Context;

import app.clip.DownloadTask;
import app.extractor3.ExtractorPlugin;

public class ExtractorPluginFetcher {
    private static ExtractorPluginFetcher instance;
    private Context             context;
    private FetchTask           fetchTask;

    public static class FetchTask extends DownloadTask {

        /**
         * Read when the task object is built, before fetch's callback saves the new config, so it
         * holds the previously stored config for the comparison in canDownload.
         */
        private final ExtractorPlugin initialConfig   = ExtractorPlugin.loadConfig();
        private final ExtractorPlugin config;

        public FetchTask(Context context, ExtractorPlugin config) {
            super(context, null);
            this.config = config;
        }

        @Override
        protected String getUrl() {
            return config.getDownloadUrl();
        }

        @Override
        protected DocumentFile getPreviousEntry() {
            return ExtractorPlugin.libFile(context);
        }

        @Override
        protected DocumentFile getEditor() {
            return ExtractorPlugin.tempLibFile(context);
        }

        @Override
        protected String getExpectedChecksum() {
            return config.getChecksum();
        }

        @Override
        public boolean canDownload() {

            if (config != null) {
                // Download when nothing was stored before, the checksum changed or the library is missing
                return  initialConfig == null || 
                        !initialConfig.getChecksum().equals(config.getChecksum()) || 
                        !ExtractorPlugin.libFile(context).exists();
            } else {
                // No plugin configured: remove any existing library
                DocumentFile library = ExtractorPlugin.libFile(context);
                if (library.exists() && library.isFile()) {
                    library.deleteQuietly();
                }

                ExtractorPlugin.saveConfig(null);
            }

            return false;
        }
    }

    private ExtractorPluginFetcher(Context context) {
        this.context = context;
    }

    /**
     * hasChanged is not consulted, so the config is saved whatever the download result, including
     * null when no plugin is configured.
     */
    private static void onFetchResult(ExtractorPlugin config, Boolean hasChanged) {

        ExtractorPlugin.saveConfig(config);
    }

    public static void initialize(Context context) {
        instance = new ExtractorPluginFetcher(context);
    }

    public static ExtractorPluginFetcher getInstance() {

        if (instance == null) {
            throw new ExceptionInInitializerError("Need to initialize ExtractorPluginFetcher before using.");
        }

        return instance;
    }

    public void fetch() {
        // A still-running task is left alone and this call does nothing, so overlapping calls
        // never start a second download; a finished task is replaced by a new one.
        if (fetchTask == null || !fetchTask.isRunning()) {
            final ExtractorPlugin config = ExtractorPlugin.getCurrent();
            fetchTask = new FetchTask(context, config);
            fetchTask.setCallback(result -> onFetchResult(config, result));
            fetchTask.executeAsync();
        }
    }
}
