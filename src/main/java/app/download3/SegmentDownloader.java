/*
 * Downloads one HLS segment for a task in two passes. First the raw response body is written to a
 * per-task cache file in a ".data" folder under the task directory, and its size is checked
 * against Content-Length. Then the cache file is read back through SegmentDecrypter and written to
 * the target file. Each request is first gated by the ConnectivityFilter, and every chunk received
 * advances the task's progress and notifies the listener. run repeats the whole download up to
 * three times, reporting onComplete on success and onError only after the third failure; the
 * volatile cancelled flag makes either pass return early without a callback.
 */
package app.download3;

import app.download4.DownloadTask;
import app.error4.ParseException;
import app.error4.SegmentException;
import app.file.DocumentFile;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpHeader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;


import app.hls.Playlist;

import com.google.android.exoplayer2.util.UriUtil;

import okhttp3.Request;
import okhttp3.Response;
import app.util2.AppUtils;

public class SegmentDownloader implements Runnable {

    private final Context context;
    private Listener listener;
    private Playlist.Segment segment;
    private Playlist playlist;
    private DocumentFile targetFile;
    private DownloadTask task;
    private final ConnectivityFilter networkChecker;
    private DocumentFile cacheFile;
    private volatile boolean cancelled;

    public SegmentDownloader(Playlist playlist, DownloadTask task, Playlist.Segment segment, DocumentFile targetFile, ConnectivityFilter connectivityFilter, Context context, Listener listener) {
        this.playlist = playlist;
        this.segment = segment;
        this.targetFile = targetFile;
        // A null filter is replaced by a default ConnectivityFilter.
        this.networkChecker = connectivityFilter == null ? new ConnectivityFilter(1) : connectivityFilter;
        this.context = context;
        this.task = task;
        this.listener = listener;
    }

    private DocumentFile openCacheFile() {
        // The path depends only on the task (task directory/.data/key.ts), so every segment of a
        // task reuses the same cache file.
        DocumentFile directory = new DocumentFile(task.getDirectory() + DocumentFile.separator + ".data");
        if (!(directory.exists())) {
            directory.createNewFileQuietly();
        }
        return new DocumentFile(directory, task.getKey() + ".ts");
    }

    private void downloadSegment() throws IOException {
        // When the filter disallows the network, no request is made and a ParseException is
        // thrown, which run counts as a failed attempt.
        if(!networkChecker.allows(context)) throw new ParseException();
        final Request.Builder request = new Request.Builder()
                .url(UriUtil.resolve(playlist.baseUrl, segment.uri))
                .method("GET", null)
                .header("Connection", "keep-alive")
                .get();

        List<HttpHeader> headers = task.getHeaders();
        if(headers != null && headers.size() > 0) {
            Iterator<HttpHeader> iterator = headers.iterator();
            while(iterator.hasNext()) {
                HttpHeader httpHeader = iterator.next();
                request.header(httpHeader.getName(), httpHeader.getValue());
            }
        }

        // The Range end is inclusive: rangeStart 100 with rangeLength 50 gives "bytes=100-149".
        if(segment.rangeLength > 0) request.header("Range", String.format("bytes=%d-%d", segment.rangeStart, (segment.rangeStart + segment.rangeLength - 1)));

        final Response response = HttpClientManager.execute4(request.build());

        if(response == null || !response.isSuccessful() || response.body() == null) {
            // The response is closed before throwing so its connection is not leaked across
            // retries.
            if (response != null) response.close();
            throw new IOException(String.format("Response null in segment downloader with url %s", segment.uri));
        }

        String contentLength = response.header("content-length");
        long segmentContentLength = -1;
        try {
            // A missing or non-numeric length leaves -1, which turns off the completeness check
            // below.
            if(contentLength != null) segmentContentLength = Long.parseLong(contentLength);
        } catch(Exception e) {
            // length stays unknown
        }

        InputStream ins = null;
        OutputStream outs = null;
        int totalBytes = 0;
        try {

            DocumentFile parentTargetFile = (targetFile.getParentFile());
            if (!(parentTargetFile.exists())) {
                parentTargetFile.createNewFile();
            }

            cacheFile = openCacheFile();
            if (!cacheFile.exists()) cacheFile.mkdirs();

            // Returning normally on cancel lets run skip onComplete without treating it as an
            // error.
            if (cancelled) {
                response.close();
                return;
            }

            ins = response.body().byteStream();
            outs = cacheFile.openOutputStream(false);

            final byte[] buffer = new byte[4096];
            int read;
            long currentTime = System.currentTimeMillis();
            while ((read = ins.read(buffer)) >= 0) {
                if (cancelled) {
                    response.close();
                    return;
                }

                // reset the retry count once the segment has been downloading for a while
                if (retryCount > 0) {
                    // currentTime is taken once before the loop, so after 8 seconds of reading
                    // this attempt, retryCount goes back to 0 and a later failure gets three fresh
                    // attempts.
                    if (System.currentTimeMillis() - currentTime > 8000) retryCount = 0;
                }


                outs.write(buffer, 0, read);
                // Progress counts raw, still-encrypted bytes as they arrive from the network.
                task.advanceProgress(read);
                totalBytes += read;
                listener.onProgress();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            AppUtils.close(outs);
            AppUtils.close(ins);
        }

        // Example: Content-Length 1000 but only 980 bytes read throws SegmentException, and run
        // retries the whole download.
        if (segmentContentLength != -1 && segmentContentLength != totalBytes){
            throw new SegmentException("Incomplete segment download");
        }

        try {

            if (!targetFile.exists()) targetFile.mkdirs();
            listener.onProgress();

            ins = cacheFile.openInputStream();
            // The second pass decrypts from the complete cached copy; a missing or bad key throws
            // a RuntimeException, which run's catch also counts as a failed attempt.
            ins = SegmentDecrypter.decryptStream(ins, segment, task, playlist);
            outs = targetFile.openOutputStream(true);

            int read;
            final byte[] buffer = new byte[512];
            while ((read = ins.read(buffer)) >= 0) {
                outs.write(buffer, 0, read);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            AppUtils.close(outs);
            AppUtils.close(ins);
        }

    }

    //resilient segment download
    @Override
    public void run() {
        // retryCount is a field so that downloadSegment can reset it during a long transfer;
        // attempts 1 and 2 fail silently, and the third reports onError.
        while(retryCount < 3) {
            try {
                retryCount++;
                downloadSegment();
                // A cancelled download returns normally, so the loop ends without calling
                // onComplete.
                if(!cancelled) listener.onComplete();
                break;
            } catch (Exception e) {
                if(cancelled) break;
                if (retryCount >= 3) {
                    listener.onError(e);
                }
            }
        }
    }

    /**
     * Shared between run and downloadSegment, both on the thread running this Runnable.
     */
    int retryCount = 0;

    public interface Listener {
        void onComplete();

        void onProgress();

        void onError(Throwable e);
    }
}
