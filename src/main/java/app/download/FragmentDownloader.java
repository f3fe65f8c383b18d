/*
 * Downloads one playlist segment over HTTP, buffers it in a cache file and then writes it to the
 * output file, with up to three attempts. run() drives the attempts and calls downloadFragment(),
 * which builds the segment URL, sends the request through HttpClientManager, streams the body into
 * the cache file while reporting progress, checks the byte count against content-length and then
 * copies the cache into the output. The listener gets onProgress for each chunk, onComplete once
 * on success and onError only after the last failed attempt. cancel() sets a volatile flag that
 * both methods read, which stops the copy and suppresses callbacks.
 */
package app.download;

import android.content.Context;
import android.util.Pair;

import com.dalmera.extractorlibstatic.net.HttpHeader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.error2.RangeException;
import app.error2.StreamException;
import app.file.DocumentFile;
import app.media.Manifest;
import app.media.MediaResource;
import com.google.android.exoplayer2.util.UriUtil;
import app.util2.AppUtils;
import okhttp3.Request;
import okhttp3.CacheControl;
import okhttp3.Response;

public class FragmentDownloader implements Runnable {

    private Manifest playlist;
    private Manifest.Segment fragment;
    private DocumentFile outputFile;
    private DocumentFile cacheFile;
    private Listener callback;
    /**
     * Written by cancel() from another thread and read between chunk reads, hence volatile.
     */
    private volatile boolean cancelled;
    /**
     * Counts the attempts made by run(); downloadFragment may reset it to zero, which allows
     * further attempts.
     */
    private int retryCount = 0;

    private final PlatformRequirements limiter;

    private final Context context;

    private MediaResource request;

    public interface Listener {
        void onProgress();
        void onComplete();
        void onError(Throwable err);
    }

    public FragmentDownloader(Manifest Manifest, MediaResource vidInfo, Manifest.Segment fragment, DocumentFile outputFile, PlatformRequirements limiter, Context context, Listener listener) {
        this.playlist = Manifest;
        this.fragment = fragment;
        this.outputFile = outputFile;
        // A null limiter is replaced with PlatformRequirements(1), so downloadFragment can always
        // call isSupported.
        this.limiter = limiter == null ? new PlatformRequirements(1) : limiter;
        this.context = context;
        this.request = vidInfo;
        this.callback = listener;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Builds the path <category>/.data/<checksum>.ts from the MediaResource, so the cache name
     * comes from the resource's checksum and not from the segment.
     */
    private DocumentFile createCacheFile() {
        DocumentFile dir = new DocumentFile(request.getCategory() + DocumentFile.separator + ".data");
        if (!dir.exists()) {
            dir.createNewFileQuietly();
        }
        return new DocumentFile(dir, request.getChecksum() + ".ts");
    }

    private void downloadFragment() throws IOException {
        // A failed platform check throws RangeException, which run() handles like any other failed
        // attempt.
        if (!limiter.isSupported(context)) throw new RangeException();
        Response response;
        Pair<String,String> header = fragment.header;
        String url = header.second;
        // A header keyed "path" holds a relative reference that is resolved against the playlist's
        // baseUrl; any other key uses the value as the full URL.
        if(header.first.equals("path")){
            url = UriUtil.resolve(playlist.baseUrl,header.second);
        }
        // FORCE_NETWORK makes OkHttp skip its response cache for segment data.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .header("Connection", "keep-alive")
                .get();
        // The resource headers are added after Connection; OkHttp's header() replaces a value with
        // the same name, so a Connection entry here overrides keep-alive.
        List<HttpHeader> headers = request.getHeaders();
        if(headers != null && headers.size() > 0) {
            for(HttpHeader header2 : headers) {
                builder.header(header2.getName(), header2.getValue());
            }
        }

        response = HttpClientManager.execute3(builder.build());
        // A null response, a false isSuccessful() or a null body ends this attempt with an IOException.
        if (response == null || !response.isSuccessful() || response.body() == null) {
            if (response != null) response.close();
            throw new IOException(String.format("Response null in fragment downloader with url %s", url));
        }
        // -1 means the length is unknown; a missing or unparsable content-length leaves it at -1
        // and turns off the length check below.
        long expectedLen = -1;
        String contentLen = response.header("content-length");
        if (contentLen != null) {
            try {
                expectedLen = Long.parseLong(contentLen);
            } catch (Exception ignore) {}
        }
        InputStream is = null;
        OutputStream os = null;
        int writtenLen = 0;
        try {
            DocumentFile parentDir = outputFile.getParentFile();
            if (!parentDir.exists()) {
                parentDir.createNewFile();
            }
            cacheFile = createCacheFile();
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }

            // Cancelling before the body is read closes the response and returns normally; run()
            // then skips onComplete because the flag is set.
            if (cancelled) {
                response.close();
                return;
            }

            is = response.body().byteStream();
            os = cacheFile.openOutputStream(false);
            byte[] buffer = new byte[4096];
            int len;
            long startTime = System.currentTimeMillis();
            // Each chunk of up to 4096 bytes is written to the cache, added to the resource's byte
            // count and reported through onProgress, so progress tracks bytes received, not bytes
            // in the output file.
            while ((len = is.read(buffer)) >= 0) {
                if (cancelled) {
                    response.close();
                    return;
                }
                // 下载已持续 8 秒以上时重置重试计数
                if (retryCount > 0 && (System.currentTimeMillis() - startTime) > 8000) {
                    retryCount = 0;
                }
                os.write(buffer, 0, len);
                request.advanceBytes(len);
                writtenLen += len;
                callback.onProgress();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            AppUtils.closeQuietly(os);
            AppUtils.closeQuietly(is);
        }
        // The copy runs when the length is unknown or matches; for example, content-length 1000
        // with 990 bytes written throws StreamException and run() tries again.
        if (!(expectedLen != -1 && expectedLen != writtenLen)) {
            try {
                if(!outputFile.exists()) {
                    outputFile.mkdirs();
                }
                callback.onProgress();
                is = cacheFile.openInputStream();
                // The output is written only after the whole body has arrived and passed the
                // length check, so a failed or short network read never reaches the output file.
                os = outputFile.openOutputStream(true);
                byte[] buffer = new byte[512];
                int len;
                while ((len = is.read(buffer)) >= 0) {
                    os.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                AppUtils.closeQuietly(os);
                AppUtils.closeQuietly(is);
            }
        } else {
            throw new StreamException("Incomplete fragment download");
        }
    }

    @Override
    public void run() {
        // retryCount is raised before each try, so three failures in a row end the loop with one
        // onError; a reset inside downloadFragment after 8 s of reading lets a slow attempt that
        // then fails count again from 1.
        while (retryCount < 3) {
            try {
                retryCount++;
                downloadFragment();
                if (!cancelled) {
                    callback.onComplete();
                }
                return;
            } catch (Exception e) {
                // Failures before the third attempt are dropped without a callback; once
                // cancelled, the error is swallowed and no callback fires.
                if (!cancelled) {
                    if (retryCount >= 3) {
                        callback.onError(e);
                    }
                } else {
                    return;
                }
            }
        }
    }

}
