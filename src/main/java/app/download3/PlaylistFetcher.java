/*
 * Loads an HLS playlist, either from a local file URI or over HTTP with caller-supplied headers,
 * and hands the result to a Callback; it is meant to run on a worker thread. run calls
 * fetchPlaylist up to three times. fetchPlaylist catches its own errors and returns null, so a
 * failed attempt simply leads to the next one, and after the third failure the callback gets
 * onError4 with a bare IOException. The volatile cancelled flag is read by both methods, and once
 * run sees it set it stops without calling back. Only a parse result that is a Playlist counts as
 * success.
 */
package app.download3;

import android.net.Uri;

import com.dalmera.extractorlibstatic.net.HttpHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;


import app.error4.ResponseException;

import app.hls.ParsedPlaylist;
import app.hls.Playlist;
import app.hls.PlaylistParser;

import okhttp3.Request;
import okhttp3.Response;
import app.util2.AppUtils;

public class PlaylistFetcher implements Runnable {

    private String url;
    private Callback callback;
    /**
     * Volatile so that a cancel made on another thread is seen by the fetch thread.
     */
    private volatile boolean cancelled = false;
    private List<HttpHeader> headers;

    public PlaylistFetcher(String url, List<HttpHeader> headers, Callback callback) {
        this.url = url;
        this.headers = headers;
        this.callback = callback;
    }

    /**
     * Fetches and parses the playlist
     *
     * @return the playlist or null on failure or when cancelled
     */
    private Playlist fetchPlaylist() {
        Response response = null;
        try {
            // URLs starting with "file" are read straight from the local path, so the headers are
            // not used for them.
            if(url.startsWith("file")) {
                FileInputStream fileStream = new FileInputStream(new File(Uri.parse(url).getPath()));
                ParsedPlaylist parsed;
                try {
                    parsed = new PlaylistParser().parse(Uri.parse(url), fileStream);
                } finally {
                    fileStream.close();
                }
                if(parsed instanceof Playlist) return (Playlist)parsed;
                // Any other parse result is turned into an exception, which the catch below
                // converts into a null return.
                throw new ResponseException("Unable to parse ad HlsMediaPlaylist");
            }
            Request.Builder request = new Request.Builder().url(url).get();
            // header() replaces an earlier value with the same name, so when a header appears
            // twice in the list the last one wins.
            if(headers != null && headers.size() > 0) {
                Iterator<HttpHeader> iterator = headers.iterator();
                while(iterator.hasNext()) {
                    HttpHeader httpHeader = iterator.next();
                    request.header(httpHeader.getName(), httpHeader.getValue());
                }
            }

            response = HttpClientManager.execute4(request.build());

            if (!response.isSuccessful()) {
                throw new IOException(String.format("Response null or unsuccessful while fetching playlist links on %s", url));
            }

            // A cancel that arrives after the response skips parsing, and the method falls through
            // to return null.
            if(!cancelled) {
                ParsedPlaylist parsed = new PlaylistParser().parse(Uri.parse(url), response.body().byteStream());
                if(parsed instanceof Playlist) return (Playlist)parsed;
                throw new ResponseException("Unable to parse ad HlsMediaPlaylist");
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the response on every path, including after the parser has read the body
            // stream.
            AppUtils.close(response);
        }

        return null;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        int retry = 0;
        // retry runs 1, 2, 3: a null result on attempts 1 and 2 continues the loop, and on attempt
        // 3 it reports onError4.
        while(retry < 3) {
            retry++;
            try {
                Playlist parsed = fetchPlaylist();
                if(!cancelled) {
                    if(parsed != null) {
                        callback.onSuccess(parsed);
                    } else {
                        if(retry >= 3) {
                            callback.onError4(new IOException());
                        } else {
                            continue;
                        }
                    }
                } else {
                    break;
                }
            } catch(Exception ex) {
                if(!cancelled) {
                    if(retry >= 3) {
                        callback.onError4(ex);
                    } else {
                        continue;
                    }
                } else {
                    break;
                }
            }
            // Reached after success or after the final error is reported, so the loop ends.
            break;
        }
    }

    public interface Callback {

        void onError4(Exception ex);

        void onSuccess(Playlist parsed);
    }

}
