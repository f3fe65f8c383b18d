/*
 * Probes a task's URL to learn its total size and whether byte ranges are supported, and writes
 * both into the PlaylistInfo that ChunkDownloadTask reads. run() makes up to three attempts and
 * reports through a listener.
 */
package app.download2;

import java.io.IOException;

import app.playlist3.PlaylistInfo;

import okhttp3.Request;
import okhttp3.Response;

public class NetworkInfoTask implements Runnable {
    private final PlaylistInfo task;
    private NetworkInfoListener listener;
    private volatile boolean cancelled = false;

    public NetworkInfoTask(PlaylistInfo task, NetworkInfoListener listener) {
        this.task = task;
        this.listener = listener;
    }

    /**
     * isChunkSupported adds an open-ended Range from byte 0. run() always passes false, so the
     * probe is a plain GET with the task's headers.
     */
    private void fetchNetworkInfo(boolean isChunkSupported) throws IOException {
        Request.Builder builder = new Request.Builder()
                .url(task.getName())
                .get();

        if (isChunkSupported) {
            builder.header("Range", "bytes=0-");
        }

        if (task.getHeaders() != null) {
            for (int i = 0; i < task.getHeaders().size(); i++) {
                builder.header(task.getHeaders().get(i).first, task.getHeaders().get(i).second);
            }
        }

        Request request = builder.build();

        Response response = HttpClientManager.executeRequest(request);

        if (response != null && response.isSuccessful()) {
            // Closed before the headers are read; only the headers are used and the body is
            // discarded.
            response.close();
            if (!cancelled) {
                // A missing Content-Length gives -1, which marks an unknown size. isComplete is
                // set when the server sends Accept-Ranges: bytes or a Content-Range.
                long contentLength = Long.parseLong(response.header("Content-Length", "-1"));
                boolean isComplete = response.header("Accept-Ranges", "").equalsIgnoreCase("bytes") || response.header("Content-Range", "").contains("bytes");
                task.setDownloadedBytes(contentLength);
                task.setComplete(isComplete);
                // A chunked response reporting fewer than 100 bytes counts as unknown size:
                // chunked with Content-Length 12 stores -1.
                if ("chunked".equals(response.header("Transfer-Encoding")) && contentLength < 100) {
                    task.setDownloadedBytes(-1);
                }
            }
        } else {
            if (response != null) {
                response.close();
            }
            throw new IOException(String.format("Response null or unsuccessful while evaluating FileNetworkInfo on %s", task.getName()));
        }

    }

    @Override
    public void run() {
        int retryCount = 0;
        // Retries immediately. onError fires only after the third failure, and nothing is reported
        // after cancel().
        while (retryCount < 3) {
            retryCount++;
            try {
                fetchNetworkInfo(false);
                if (!cancelled) {
                    listener.onComplete();
                }
                return;
            } catch (IOException e) {
                if (!cancelled) {
                    if (retryCount >= 3) {
                        listener.onError(e);
                    }
                } else {
                    return;
                }
            }
        }
    }

    public synchronized void cancel() {
        cancelled = true;
    }

    public interface NetworkInfoListener {
        void onComplete();

        void onError(Throwable error);
    }
}
