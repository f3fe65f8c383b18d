/*
 * Downloads one HLS segment with up to three attempts per run, unless the counter is reset
 * mid-stream. Each attempt streams the response into a per-key scratch file under .data, counting
 * bytes into the shared DownloadTask and calling onProgress for each buffer, then checks the byte
 * count against Content-Length. The scratch file is then reread through SegmentDecrypter and
 * appended to the target file. cancel() may be called from another thread; the volatile flag is
 * checked inside the read loop and before reporting completion or errors.
 */
package app.download3;

import app.file.DocumentFile;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpHeader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;


import app.download4.DownloadTask;

import app.error4.SegmentException;
import app.error4.ParseException;

import app.hls.Playlist;

import com.google.android.exoplayer2.util.UriUtil;

import okhttp3.Request;
import okhttp3.Response;
import app.util2.AppUtils;

public class SegmentFetcher implements Runnable {
    private final ConnectivityFilter connectivityFilter;
    private final Context appContext;
    private DownloadTask downloadState;
    private DocumentFile cacheState;

    private DocumentFile dataFile;
    private Playlist playlistItem;
    private Playlist.Segment segmentInfo;
    private SegmentCallback callback;
    private volatile boolean cancelled;

    public interface SegmentCallback {
        void onProgress();

        void onError(Throwable throwable);

        void onComplete();
    }

    public SegmentFetcher(Playlist playlist, DownloadTask state, Playlist.Segment segment, DocumentFile targetFile, ConnectivityFilter networkPredicate, Context context, SegmentCallback callback) {
        this.playlistItem = playlist;
        this.segmentInfo = segment;
        this.cacheState = targetFile;

        this.connectivityFilter = networkPredicate == null ? new ConnectivityFilter(1) : networkPredicate;
        this.appContext = context;
        this.downloadState = state;
        this.callback = callback;
    }

    /**
     * Counts attempts across run's loop; downloadOnce may reset it to 0 during a long transfer.
     */
    private int retryCount = 0;

    /**
     * Builds the .data/<key>.ts path under the task directory, the same file
     * HlsDownloader.persistCache deletes.
     */
    private DocumentFile dataDirectory() {
        DocumentFile folder = new DocumentFile(downloadState.getDirectory() + DocumentFile.separator + ".data");
        if (!folder.exists()) {
            folder.createNewFileQuietly();
        }
        DocumentFile file = new DocumentFile(folder, downloadState.getKey() + ".ts");
        return file;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        // An exception from a non-final attempt is swallowed and retried. Only the third failure
        // reaches onError, and a cancelled fetcher exits without any callback.
        while (retryCount < 3) {
            try {
                retryCount++;
                downloadOnce();
                if (!cancelled) {
                    callback.onComplete();
                }
                break;
            } catch (Exception e) {
                if (!cancelled) {
                    if ((retryCount) >= 3) {
                        callback.onError(e);
                    }
                } else {
                    break;
                }
            }
        }
    }

    private void downloadOnce() throws IOException {

        // A disallowed network throws here and so costs one of the three attempts.
        if (!connectivityFilter.allows(appContext)) {
            throw new ParseException();
        }
        Request.Builder builder = new Request.Builder()
                .url(UriUtil.resolve(playlistItem.baseUrl, segmentInfo.uri))
                .method("GET", null)
                .header("Connection", "keep-alive")
                .get();
        List<HttpHeader> headers = downloadState.getHeaders();
        if (headers != null && headers.size() > 0) {
            for (HttpHeader httpHeader : headers) {
                builder.header(httpHeader.getName(), httpHeader.getValue());
            }
        }
        // A byte-range segment requests only its slice: start 100 with length 50 sends
        // bytes=100-149.
        if (segmentInfo.rangeLength > 0) {
            builder.header("Range", String.format("bytes=%d-%d", segmentInfo.rangeStart, segmentInfo.rangeStart + segmentInfo.rangeLength - 1));
        }
        Response response = HttpClientManager.execute4(builder.build());
        // A failed or bodiless response is closed before throwing, so the connection isn't leaked
        // across retries.
        if (response == null || !response.isSuccessful() || response.body() == null) {
            if (response != null) response.close();
            throw new IOException(String.format("Response null in segment downloader with url %s", segmentInfo.uri));
        }
        // A missing or unparsable header leaves -1, which skips the completeness check below.
        String contentLengthStr = response.header("content-length");
        long contentLength = -1;
        if (contentLengthStr != null) {
            try {
                contentLength = Long.parseLong(contentLengthStr);
            } catch (Exception ignored) {

            }
        }

        int writeLen = 0;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            DocumentFile parentFile = cacheState.getParentFile();
            if (!parentFile.exists()) {
                parentFile.createNewFile();
            }
            dataFile = dataDirectory();
            if (!dataFile.exists()) {
                dataFile.mkdirs();
            }
            if (cancelled) {
                response.close();
                return;
            }
            inputStream = response.body().byteStream();
            // false opens the scratch file for overwrite, so each attempt starts the scratch copy
            // from empty, while progress counted by earlier attempts stays in the shared state.
            outputStream = dataFile.openOutputStream(false);

            byte[] buffer = new byte[4096];
            long lastUpdate = System.currentTimeMillis();
            for (; ; ) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead < 0 || cancelled) {
                    break;
                }
                if (cancelled) {
                    response.close();
                    return;
                }
                // lastUpdate is set once per attempt, so after 8 seconds of streaming the counter
                // drops to 0 and a later failure gets three fresh attempts.
                if (retryCount > 0) {
                    if (System.currentTimeMillis() - lastUpdate > 8 * 1000) {
                        retryCount = 0;
                    }
                }

                outputStream.write(buffer, 0, bytesRead);
                // Progress is counted on raw, still-encrypted bytes as they arrive, before
                // decryption and the append to the target.
                downloadState.advanceProgress(bytesRead);

                writeLen += bytesRead;
                callback.onProgress();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            AppUtils.closeQuietly(outputStream);
            AppUtils.closeQuietly(inputStream);
        }
        // A short body, such as 900 bytes against a Content-Length of 1000, throws here, and the
        // retry loop in run catches it.
        if (contentLength != -1 && contentLength != writeLen) {
            throw new SegmentException("Incomplete segment download");
        }
        try {

            if (!cacheState.exists()) {
                cacheState.mkdirs();
            }
            callback.onProgress();

            InputStream input1 = dataFile.openInputStream();
            inputStream = input1;
            // The raw stream is replaced by the decrypting wrapper; the finally block closes
            // whichever stream is current.
            inputStream = SegmentDecrypter.decryptStream(input1, segmentInfo, downloadState, playlistItem);


            // true appends, so segments pile up in the target file in the order HlsDownloader
            // fetches them.
            outputStream = cacheState.openOutputStream(true);


            byte[] buffer = new byte[512];
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead < 0) {
                    return;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            AppUtils.closeQuietly(outputStream);
            AppUtils.closeQuietly(inputStream);
        }
    }
}
