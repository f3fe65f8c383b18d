/*
 * Maps a scrambled signature to its decoded form. It fetches the player script, finds its
 * signature function with regexes and runs that function through the extractor library's script
 * runner. Two process-wide maps, each guarded by its own lock, keep scripts by URL and decoded
 * values by URL plus signature. A script is stored only when its download succeeds and a result
 * only when decoding gives one, so failures are tried again on the next call.
 */
package app.extractor2;

import android.content.Context;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;

import java.util.HashMap;
import java.util.Map;

import app.extractor.HttpUtils;
import app.util2.AppUtils.StringUtils;

/**
 * Turns the scrambled "s" value of a stream into its signature by running the player script's
 * signature function in Rhino. Scripts and results are kept for the life of the process.
 */
public class SignatureDecoder {
    /**
     * The patterns are tried in order. Each finds a function of one parameter a whose body begins
     * with a = a.split(""), and its name group is the function to call. The second pattern asks
     * for a name of two or more characters after a non-name character; the third matches the
     * function-statement form.
     */
    private static final String[] FUNCTION_PATTERNS = {
            "\\b(?<name>[a-zA-Z0-9$]+)\\s*=\\s*function\\(\\s*a\\s*\\)\\s*\\{\\s*a\\s*=\\s*a\\.split\\(\\s*\"\"\\s*\\)",
            "(?:\\b|[^a-zA-Z0-9$])(?<name>[a-zA-Z0-9$]{2,})\\s*=\\s*function\\(\\s*a\\s*\\)\\s*\\{\\s*a\\s*=\\s*a\\.split\\(\\s*\"\"\\s*\\)",
            "\\bfunction\\s+(?<name>[a-zA-Z0-9$]+)\\(\\s*a\\s*\\)\\s*\\{\\s*a\\s*=\\s*a\\.split\\(\\s*\"\"\\s*\\)"
    };
    private static final Map<String, String> scripts = new HashMap<>();
    private static final Map<String, String> results = new HashMap<>();

    private final Context context;

    public SignatureDecoder(Context context) {
        this.context = context;
    }

    /**
     * Null when the script can't be had, holds no signature function, or the function fails.
     */
    public String decode(String playerJsUrl, String signature) {
        if (StringUtils.isInvalid(playerJsUrl) || StringUtils.isInvalid(signature)) {
            return null;
        }
        String key = playerJsUrl + "#" + signature;
        synchronized (results) {
            if (results.containsKey(key)) {
                return results.get(key);
            }
        }
        String script = loadScript(context, playerJsUrl);
        // A null or empty script matches nothing, so a failed download also ends here with null.
        String function = HttpUtils.findFirstMatch(FUNCTION_PATTERNS, script, "name");
        if (StringUtils.isInvalid(function)) {
            return null;
        }
        // The function is called with the signature as its only argument. A null return yields
        // null.
        Object value = ExtractorLibInitiator.getCommunicator().runJavaScriptFunction(true, script, function, new Object[]{signature});
        String decoded = value == null ? null : value.toString();
        // Failures are left out of the map, so a later call for the same key runs the function
        // again.
        if (!StringUtils.isInvalid(decoded)) {
            synchronized (results) {
                results.put(key, decoded);
            }
        }
        return decoded;
    }

    /**
     * Holds the scripts lock across the download, so concurrent loads of any script wait in turn.
     * Whatever the download gave is returned, even when it is not stored.
     */
    static String loadScript(Context context, String playerJsUrl) {
        synchronized (scripts) {
            String script = scripts.get(playerJsUrl);
            if (script == null) {
                script = HttpUtils.getWithCookies(context, playerJsUrl, HttpUtils.createDefaultHeaders("https://www.youtube.com/"));
                if (!StringUtils.isInvalid(script)) {
                    scripts.put(playerJsUrl, script);
                }
            }
            return script;
        }
    }
}
