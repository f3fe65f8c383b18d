/*
 * Loads a segment playlist from a local JSON file named by a file URL and passes the resulting
 * Manifest to a listener, with up to three attempts. parsePlaylist() turns each entry of the
 * "fragments" array into a Manifest.Segment and returns null on any problem, and run() treats null
 * as a failed attempt. cancel() sets a volatile flag that is checked for each fragment and before
 * any callback.
 */
package app.download;

import android.net.Uri;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


import org.json.JSONArray;
import org.json.JSONObject;

import app.media.Manifest;
import app.util2.AppUtils;

public class FragmentPlaylistLoader implements Runnable {

    private String url;
    private Listener listener;

    private volatile boolean cancelled = false;

    public interface Listener {
        void onLoaded(Manifest playlist);
        void onError3(Exception err);
    }

    public FragmentPlaylistLoader(String url, Listener listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * Returns null instead of throwing when the URL does not start with "file", the path is not an
     * existing regular file, the JSON cannot be parsed, "fragments" is missing, or an entry
     * throws, for example one with no "pair" object or an empty one.
     */
    private Manifest parsePlaylist() {
        try {
            if(!url.startsWith("file")) {
                return null;
            }
            Uri uri = Uri.parse(url);
            File dir = new File(uri.getPath());
            if(!(dir.exists() && dir.isFile())) {
                return null;
            }
            JSONObject json = AppUtils.JsonUtils.parseObject(AppUtils.Digests.readText(dir));
            if(json == null) {
                return null;
            }
            JSONArray fragments = json.optJSONArray("fragments");
            if (fragments == null) return null;
            String json_url = json.optString("url");
            String fragment_base_url = json.optString("fragment_base_url");
            List<Manifest.Segment> segments = new ArrayList<>();
            for (int i = 0; i < fragments.length(); i++) {
                if (cancelled) {
                    return null;
                } else {
                    JSONObject f = fragments.optJSONObject(i);
                    JSONObject pair = f.optJSONObject("pair");
                    // Only the first key of "pair" is read: it becomes header.first, for example
                    // "path", and its string value becomes header.second; a missing duration reads
                    // as 0.
                    String key = pair.keys().next();
                    long duration = f.optLong("duration");
                    Pair<String, String> header = new Pair<>(key, pair.optString(key));
                    segments.add(new Manifest.Segment(header, duration));
                }
            }
            return new Manifest(segments, json_url, fragment_base_url);
        } catch (Exception e) {
            return null;
        }
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        int retryCount = 0;
        while (retryCount < 3) {
            retryCount++;
            try {
                Manifest Manifest = parsePlaylist();
                // A null manifest before the third attempt re-reads the file; after the third it
                // reports a plain IOException. When cancelled, nothing is reported.
                if (!cancelled) {
                    if (Manifest != null) {
                        listener.onLoaded(Manifest);
                    } else if (retryCount >= 3) {
                        listener.onError3(new IOException());
                    } else continue;
                }
                return;
            } catch (Exception e) {
                if (!cancelled) {
                    if (retryCount >= 3) {
                        listener.onError3(e);
                    } else continue;
                }
                return;
            }
        }
    }
}
