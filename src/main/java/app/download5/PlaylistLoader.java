/*
 * Reads a segment playlist from a local file URL as JSON and hands it to LoadCallback, retrying up
 * to three times. Only URLs starting with "file" are read; any other URL, unparsable JSON, a
 * missing "segments" array or any exception yields null, which run() treats as a failed attempt.
 */
package app.download5;

import android.net.Uri;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.apkinfo.FileBundle;


import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class PlaylistLoader implements Runnable {

	private final LoadCallback callback;
	private String url;
	private List<Pair<String, String>> headers;
	private volatile boolean cancelled = false;

	public PlaylistLoader(String baseUrl, List<Pair<String, String>> headers, LoadCallback callback) {
		this.url = baseUrl;
		this.headers = headers;
		this.callback = callback;
	}

	private FileBundle loadPlaylist() {
		try {
			if (url.startsWith("file")) {
				File f = new File(Uri.parse(url).getPath());
				if(f.exists()&&f.isFile()) {
					JSONObject obj = AppUtils.JsonUtils.parseObject(AppUtils.Digests.readText(f));
					if (obj == null) {
						return null;
					}
					// Each "segments" object supplies url, size and duration for an entry;
					// top-level "size" and "baseUrl" complete the bundle.
					JSONArray segments = obj.optJSONArray("segments");
					if (segments == null) {
						return null;
					}
					List<FileBundle.Entry> result = new ArrayList<>();
					for (int i = 0; i < segments.length(); i++) {
						// Cancellation is checked between rows and abandons the parse.
						if (cancelled) {
							return null;
						}
						JSONObject row = segments.optJSONObject(i);
						String path = row.optString("url");
						long width = row.optLong("size");
						long height = row.optLong("duration");
						result.add(new FileBundle.Entry(path, width, height));
					}
					long total = obj.optLong("size");
					String type = obj.optString("baseUrl");
					return new FileBundle(result, type, total);
				}
			}
		} catch (Exception ignored) {
		}
		return null;
	}

	public void cancel() {
		cancelled = true;
	}

	/**
	 * The first non-null result goes to onLoaded; after the third null or exception onError is
	 * called, and a cancelled loader returns without any callback.
	 */
	@Override
	public void run() {
		int i = 0;
		while (i < 3) {
			i++;
			try {
				FileBundle result = loadPlaylist();
				if (!cancelled) {
					if (result != null) {
						callback.onLoaded(result);
						return;
					}
					if (i < 3) {
						continue;
					}
					callback.onError(new IOException());
				}
				return;
			} catch (Exception e) {
				if (!cancelled) {
					if (i < 3) {
						continue;
					}
					callback.onError(e);
				}
			}
			break;
		}
	}

	interface LoadCallback {
		void onLoaded(FileBundle r);

		void onError(Exception exception);
	}
}
