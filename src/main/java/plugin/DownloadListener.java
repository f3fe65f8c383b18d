/*
 * Callbacks that PluginDownloader posts on the main thread as a plugin download starts,
 * progresses, finishes or fails.
 */
package plugin;

public interface DownloadListener {
    void onStart(PluginDownloader plugin);

    void onProgress(PluginDownloader plugin);

    void onFinish(PluginDownloader plugin);

    void onError(PluginDownloader plugin, DownloadError error);
}
