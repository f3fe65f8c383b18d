package ytapi;

import android.content.Context;

import org.json.JSONObject;

/**
 * Entry of the library's YouTube web API calls (home feed, search, channels, comments, account
 * actions), keyed by the request ids the app's YtApiTask sends. This build of the library carries
 * none of those calls, so every id answers null, which the app takes as a failed call.
 */
public class YtApiHandler {
    public static JSONObject handleRequest(Context context, int requestId, JSONObject params) {
        return null;
    }
}
