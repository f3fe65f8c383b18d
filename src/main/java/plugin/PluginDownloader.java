/*
 * Downloads one plugin file into the app's temporary plugin directory on a background thread and
 * reports each step to a DownloadListener on the main thread. start stores the listener and the
 * PluginInfo, then launches DownloadThread, which tries the plugin's url and makes a second
 * attempt if the first does not finish. Each attempt resumes from the bytes already on disk with
 * an HTTP Range request, and it updates the shared PluginInfo's size, byte count and state as it
 * goes. Events pass through postEvent, which drops them once cancelled is set, and then through
 * dispatchEvent, which stops delivering after the first finish or error.
 */
package plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import com.dalmera.rubbit.network.NetworkManager;

import app.file.DocumentFile;
import app.util2.Logger2;
import app.extractor.HttpUtils;

import app.util2.AppUtils;
import com.google.android.gms.common.util.IOUtils;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class PluginDownloader {
    public PluginInfo plugin;
    private DownloadListener listener;
    private byte[] buffer;
    private Context context;
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread.
     */
    private Handler handler;
    /**
     * Holds the start timestamp until onFinish, then the elapsed milliseconds.
     */
    private long startTime = 0;
    /**
     * Volatile because cancel writes it from the caller's thread while the download thread checks
     * it between reads.
     */
    private volatile boolean cancelled;

    public PluginDownloader(Context context) {
        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        cancelled = false;
        buffer = new byte[1024 * 4];
    }

    /**
     * Once cancelled is true nothing new is queued, but events that are already queued still run.
     */
    private void postEvent(final Event event, final DownloadError downloadError) {
        if (handler == null || cancelled) {
            return;
        }
        handler.post(() -> dispatchEvent(event, downloadError));
    }

    private void dispatchEvent(final Event event, final DownloadError downloadError) {
        // A null listener means either none was given or a finish or error was already delivered,
        // so later events are ignored.
        if (listener == null) {
            return;
        }
        switch (event) {
            case onStart:
                startTime = System.currentTimeMillis();
                Logger2.log("PluginDownloader", "Started Downloading Plugin" + plugin.toString());
                listener.onStart(this);
                break;
            case onProgressUpdate:
                Logger2.log("PluginDownloader", "Downloading Plugin Progress " + plugin.getProgress() + " %");
                listener.onProgress(this);
                break;
            case onFinish:
                startTime = System.currentTimeMillis() - startTime;
                Logger2.log("PluginDownloader", "Download Complete for Plugin" + plugin.toString());
                listener.onFinish(this);
                listener = null;
                break;
            case onError:
                Logger2.log("PluginDownloader", "Plugin Download Error !!" + plugin.toString() + ": " + context.getString(downloadError.getMessageResId()));
                // If cancelled is set by the time this runs, the listener hears stopped_manually
                // whatever error was posted.
                listener.onError(this, cancelled ? DownloadError.stopped_manually : downloadError);
                listener = null;
                break;

        }
    }

    /**
     * Resetting cancelled lets a downloader run again after a cancel.
     */
    public void start(DownloadListener listener, final PluginInfo plugin) {
        this.listener = listener;
        this.plugin = plugin;
        this.cancelled = false;
        new DownloadThread().start();
    }

    public void cancel(boolean userAction) {
        // The error is posted before cancelled is set because postEvent refuses everything
        // afterwards. The download thread stops at its next cancelled check.
        postEvent(Event.onError, DownloadError.stopped_manually);
        this.cancelled = true;
    }

    enum Event {
        onStart, onProgressUpdate, onFinish, onError
    }

    class DownloadThread extends Thread {
        @Override
        public void run() {
            if (!AppUtils.NetworkUtils.isNetworkAvailable(context)) {
                postEvent(Event.onError, DownloadError.no_internet);
                return;
            }
            Logger2.log("PluginDownloader", "started plugin download");
            boolean result = download(plugin.url, true);
            // a failed first attempt is retried with the backup url, if there is one
            if (result) {
                // With no backupUrl the second attempt repeats the same url, and passing false
                // makes any failure of that attempt end in an error event.
                String url2 = AppUtils.StringUtils.isEmpty(plugin.backupUrl) ? plugin.url : plugin.backupUrl;
                download(url2, false);
            }
        }

        // returns true when the first attempt did not finish and may be retried
        private boolean download(final String url, boolean primary) {
            InputStream in = null;
            OutputStream out = null;
            Response response = null;
            try {
                plugin.state = PluginInfo.STATE_DOWNLOADING;
                // Fetched again on every attempt; getProgress divides by it and isComplete
                // compares against it.
                plugin.totalSize = HttpUtils.getContentLength(url);
                Logger2.log("PluginDownloader", "size cal. : "+plugin.totalSize);
                DocumentFile pluginTemp = new DocumentFile(AppUtils.getTempPluginDir(context));
                if (!pluginTemp.exists()) {
                    pluginTemp.createNewFileQuietly();
                }
                // The partial file is named by the plugin key, so a later run with the same id and
                // name resumes from it.
                DocumentFile outFile = new DocumentFile(pluginTemp, plugin.getKey());
                if (!outFile.exists() || !outFile.isFile()) {
                    plugin.downloadedBytes = 0;
                    outFile.mkdirs();
                } else {
                    // The length on disk becomes the resume offset: 4,000,000 bytes on disk leads
                    // to a Range header of bytes=4000000-.
                    plugin.downloadedBytes = outFile.length();
                }
                boolean retryAllowed = true;
                if (plugin.isComplete()) {
                    plugin.state = PluginInfo.STATE_COMPLETE;
                    postEvent(Event.onFinish, null);
                    retryAllowed = false;
                } else if (outFile.getParentFile().getFreeSpace() < (plugin.totalSize - plugin.downloadedBytes)) {
                    postEvent(Event.onError, DownloadError.insufficient_storage);
                    retryAllowed = false;
                }
                if (retryAllowed) {
                    // get the stream
                    final Request.Builder request = new Request.Builder()
                            .url(HttpUrl.get(url))
                            .get();

                    if (plugin.downloadedBytes > 0) {
                        // ask with range
                        String rangeString = "bytes=" + plugin.downloadedBytes + "-";
                        request.header("Range", rangeString);
                    }

                    response = NetworkManager.executeDefault(request.build());

                    if (response != null && response.isSuccessful()) {
                        if (response.body() != null) {
                            postEvent(Event.onStart, null);
                            in = response.body().byteStream();
                            // Only a 206 Partial Content reply honours the Range header. Any other
                            // success code carries the whole file, so the count restarts at zero
                            // and the stream is not opened for appending.
                            boolean append = response.code() == HttpURLConnection.HTTP_PARTIAL;
                            if (!append) {
                                plugin.downloadedBytes = 0;
                            }
                            out = outFile.openOutputStream(append);
                            int read = 0;
                            // Each chunk of up to 4 KB adds to downloadedBytes and posts a
                            // progress event. A cancel ends the loop before the chunk just read is
                            // written.
                            while ((read = in.read(buffer)) > 0) {
                                if (cancelled) {
                                    break;
                                }
                                out.write(buffer, 0, read);
                                plugin.downloadedBytes += read;
                                postEvent(Event.onProgressUpdate, null);
                            }

                            if (plugin.isComplete()) {
                                plugin.state = PluginInfo.STATE_COMPLETE;
                                postEvent(Event.onFinish, null);
                                return false;
                            }
                        }
                    }
                } else {
                    //not allowed continue
                    return false;
                }


            } catch (Exception ex) {
                ex.printStackTrace();
                // An exception on the primary attempt is only logged, so the method can still
                // return true and start the second attempt.
                if (!primary) {
                    postEvent(Event.onError, DownloadError.other);
                    return false;
                }
            } finally {
                if (out != null) {
                    try {
                        out.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                IOUtils.closeQuietly(in);
                IOUtils.closeQuietly(out);
                IOUtils.closeQuietly(response);
            }
            // Failed responses, missing bodies and short streams all end here. After a cancel
            // there is no retry, and the error event is dropped by postEvent.
            if (primary && !cancelled) {
                return true;
            }
            postEvent(Event.onError, DownloadError.other);
            return false;
        }

    }
}
