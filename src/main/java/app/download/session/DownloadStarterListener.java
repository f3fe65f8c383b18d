package app.download.session;

/**
 * Receives the outcome from DownloadStarter, each call passing the starter itself.
 */
public interface DownloadStarterListener {
    void onSuccess(DownloadStarter starter);
    void onError(DownloadStarter starter);
}
