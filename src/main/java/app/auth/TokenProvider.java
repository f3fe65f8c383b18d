/*
 * Builds a parameter table and passes it to DownloadManager2.generateToken, returning the text
 * after the first "=", or an empty string on ExtractorException.
 */
package app.auth;

import java.util.Dictionary;
import java.util.Hashtable;

public class TokenProvider {

    public String createAuthToken(){
        Dictionary<Object, Object> table = new Hashtable<>();
        table.put("key", "YOUR_TOKEN_KEY");
        table.put("acl", "/*");
        // Seconds, not milliseconds: 4 * 30000 ms is 120 s, so the start is two minutes before
        // now.
        table.put("start_time", (System.currentTimeMillis() - 4 * 30000L) / 1000L);
        table.put("window_seconds", "600");
        try {
            String result = DownloadManager2.generateToken(table);
            try {
                // With no "=", indexOf gives -1, so substring(0) keeps the whole string.
                result = result.substring(result.indexOf("=") + 1);
            }catch (Exception ignored) {}
            return result;
        } catch (ExtractorException e) {
            return "";
        }
    }
}
