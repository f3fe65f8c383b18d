/*
 * Turns an incoming link into a canonical watch URL and extracts it. It tries the Polymer-based
 * extractor first and retries with the other YouTube extractor when that returns null or fails
 * with error code 8 or 9. resolveNextUrl must run before either extractor because it rewrites the
 * shared argument field that both are built from. The keys, taken from the spec's items, drive
 * video-id extraction. extractEmbedUrl is a separate static helper that pulls an embed or watch
 * link out of page HTML.
 */
package extractor.youtube;

import android.content.Context;

import java.util.List;

import app.extractor.PostPickerExtractor;
import app.media3.ItemGroup;
import app.media3.LoginResult;
import app.text.HtmlDecoder;
import util.StringUtils;
import app.youtube.extractor.PolymerExtractor;
import app.extractor2.StreamParser;
import named.regex.NamedMatchResult;
import named.regex.NamedPattern;
import com.dalmera.extractorplugin.internal.model.ExtractionError;
import app.util2.AppUtils;

public class YoutubeExtractor extends PostPickerExtractor {
    protected List<String> keys;
    public YoutubeExtractor(Context context, String url, String serverType, ItemGroup spec) {
        super(context, url, serverType);
        keys = spec.getItems();
    }

    /**
     * Looks first for an iframe, embed, object or SWF attribute whose quoted value is an embed URL
     * with an 11-character id; the \1 backreference requires the same closing quote. Only if none
     * matches does it look for an anchor with a lazy-load-youtube class whose href comes before
     * the class attribute. Returns the HTML-decoded URL, or null when neither pattern matches.
     */
    public static String extractEmbedUrl(String html) {
        NamedMatchResult match = NamedPattern.compile("(?x)(?:<(?:[0-9A-Za-z-]+?)?iframe[^>]+?src=|data-video-url=|<embed[^>]+?src=|embedSWF\\(\\s*|<object[^>]+data=|new\\s+SWFObject\\()([\"\\'])(?<url>(?:https?:)?//(?:www\\.)?youtube(?:-nocookie)?\\.com/(?:embed|v|p)/[0-9A-Za-z_-]{11}.*?)\\1").matcher(html);
        if (match.find()) {
            return HtmlDecoder.decode(match.group2("url"));
        } else {
            match = NamedPattern.compile("(?xs)<a\\s[^>]*\\bhref=\"(?<url>https://www\\.youtube\\.com/watch\\?v=[0-9A-Za-z_-]{11})\"\\s[^>]*\\bclass=\"[^\"]*\\blazy-load-youtube").matcher(html);
            return match.find() ? HtmlDecoder.decode(match.group2("url")) : null;
        }
    }

    /**
     * Follows a next_url parameter if present, then rewrites the URL to a
     * watch URL for the extracted video id.
     *
     * @return null on success, an error result if no video id was found.
     */
    private LoginResult resolveNextUrl() {
        NamedMatchResult matcher = NamedPattern.compile("[\\?&]next_url=([^&]+)").matcher(argument);
        if (matcher.find()) {
            String nextUrl = "https://www.youtube.com/" + StringUtils.stripStart(AppUtils.StringUtils.urlDecode(matcher.group(1)), "/");
            argument = nextUrl;
        }
        String videoId = StreamParser.extractVideoId(argument, keys);
        if (videoId == null) {
            // Not a recognizable YouTube URL
            return new LoginResult(new ExtractionError(2));
        }
        // Rebuilds the URL from the id alone, dropping every other query parameter of the input,
        // and appends the has_verified and bpctr parameters.
        argument = "https://www.youtube.com/watch?v=" + videoId + "&has_verified=1&bpctr=9999999999";
        return null;
    }

    /**
     * True for a null result or an unsuccessful one whose error code is 8 or 9; any other failure
     * is returned to the caller unchanged.
     */
    private boolean shouldFallback(LoginResult result) {
        return result == null || (!result.getStatus() && result.getError() != null && (result.getError().getErrorCode() == 8 || result.getError().getErrorCode() == 9));
    }

    @Override
    protected LoginResult computeResult() {
        LoginResult error = this.resolveNextUrl();
        if (error != null) {
            return error;
        } else {
            LoginResult result = (new PolymerExtractor(this.context, this.argument, this.label)).computeResult();
            return this.shouldFallback(result) ? (new app.youtube.extractor.YoutubeExtractor(this.context, this.argument, this.label)).computeResult() : result;
        }
    }
}
