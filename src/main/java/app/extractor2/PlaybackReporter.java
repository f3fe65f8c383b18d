/*
 * Sends one request to a video's playback tracking URL as a background job and yields whether the
 * host answered. Response reads the URL out of a player response and draws a random 16-character
 * cpn once, when it is built. PlaybackReporter takes that Response as its argument, and report
 * hands the job to executeAsync. compute then adds fixed parameters and the cpn to the URL and
 * sends it with the web cookie headers.
 */
package app.extractor2;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpRequest;

import app.network.RequestExecutor;
import app.network.RequestResult;
import app.task3.AsyncJob;
import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

import org.json.JSONObject;

/**
 * Tells the host that playback of a video started, through the playback tracking URL of its
 * player response, as its own player does.
 */
public class PlaybackReporter extends AsyncJob<PlaybackReporter.Response, Boolean> {

    public PlaybackReporter(Context context, Response response) {
        super(context, response);
    }

    public void report() {
        executeAsync();
    }

    @Override
    protected Boolean compute() {
        // A missing argument, or a player response without the tracking URL, ends the job with
        // false and sends nothing.
        if (argument == null || StringUtils.isInvalid(argument.getPlaybackUrl())) {
            return false;
        }
        RequestExecutor executor = new RequestExecutor(context);
        HttpRequest request = new HttpRequest();
        // The parameters are joined with a leading "&", as after an existing query string. The cpn
        // is the one drawn when the Response was built, so reporting twice with one Response sends
        // the same value.
        request.setUrl(argument.getPlaybackUrl() + "&ver=2&cpn=" + argument.getCpn());
        request.setHeaders(executor.getCookieProvider().buildWebHeaders(null));
        RequestResult result = executor.execute(request);
        // False both when the executor gives no result and when the request got no response.
        return result != null && result.getResponded();
    }

    /**
     * The tracking URL of a player response, with the client playback nonce sent along.
     */
    public static class Response {
        private static final String NONCE_ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_";
        private final String playbackUrl;
        private final String cpn;

        public Response(JSONObject playerResponse) {
            playbackUrl = JsonUtils.getAs(playerResponse,
                    "playbackTracking,videostatsPlaybackUrl,baseUrl", String.class);
            StringBuilder nonce = new StringBuilder();
            java.util.Random random = new java.util.Random();
            // There are 16 draws from the 64-character alphabet. For example, indices 0, 27 and 63
            // give "aB_".
            for (int i = 0; i < 16; i++) {
                nonce.append(NONCE_ALPHABET.charAt(random.nextInt(NONCE_ALPHABET.length())));
            }
            cpn = nonce.toString();
        }

        public String getPlaybackUrl() {
            return playbackUrl;
        }

        public String getCpn() {
            return cpn;
        }
    }
}
