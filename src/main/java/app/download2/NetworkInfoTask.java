package app.download2;

import java.io.IOException;

import app.playlist3.PlaylistInfo;

import o0oooOO.oO00o00O;
import o0oooOO.oOo00o0o;

public class NetworkInfoTask implements Runnable {
    private final PlaylistInfo task;
    private NetworkInfoListener listener;
    private volatile boolean cancelled = false;

    public NetworkInfoTask(PlaylistInfo task, NetworkInfoListener listener) {
        this.task = task;
        this.listener = listener;
    }

    /**
     * Reads the size and range-support headers of task.getName(). run() always passes false, so no
     * Range value is sent from there.
     */
    private void fetchNetworkInfo(boolean isChunkSupported) throws IOException {
        oO00o00O.OooO00o_2 builder = new oO00o00O.OooO00o_2()
                .OooOo00(task.getName())
                .OooO0Oo();

        if (isChunkSupported) {
            builder.OooO0oo("Range", "bytes=0-");
        }

        if (task.getHeaders() != null) {
            for (int i = 0; i < task.getHeaders().size(); i++) {
                builder.OooO0oo(task.getHeaders().get(i).first, task.getHeaders().get(i).second);
            }
        }

        oO00o00O request = builder.OooO0O0();

        oOo00o0o response = HttpClientManager.executeRequest(request);

        if (response != null && response.OooOo00()) {
            response.close();
            if (!cancelled) {
                // A missing Content-Length gives -1.
                long contentLength = Long.parseLong(response.OooOOOO("Content-Length", "-1"));
                // isComplete is true when Accept-Ranges is "bytes" or Content-Range mentions
                // bytes.
                boolean isComplete = response.OooOOOO("Accept-Ranges", "").equalsIgnoreCase("bytes") || response.OooOOOO("Content-Range", "").contains("bytes");
                task.setDownloadedBytes(contentLength);
                task.setComplete(isComplete);
                // A chunked transfer reporting a length under 100 is treated as having an unknown
                // size.
                if ("chunked".equals(response.OooOOO("Transfer-Encoding")) && contentLength < 100) {
                    task.setDownloadedBytes(-1);
                }
            }
        } else {
            throw new IOException(String.format("Response null or unsuccessful while evaluating FileNetworkInfo on %s", task.getName()));
        }

    }

    @Override
    public void run() {
        int retryCount = 0;
        // Three attempts with no delay. onError fires only after the last one, and cancellation
        // returns silently.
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
