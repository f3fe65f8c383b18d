/*
 * Resolves a shared YouTube link to a watch URL. The id patterns from the spec are tried in order
 * to confirm the link. The page is then fetched with a desktop user agent and cookies, and the
 * videoId meta content is read from the body. Success is returned as an ExtractionError with code
 * 11 whose alternate URL is the watch URL built from that id.
 */
package extractor.youtubeshared;

import android.content.Context;
import android.text.TextUtils;

import com.dalmera.extractorlibstatic.net.HttpHeader;

import java.util.ArrayList;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.LoginResult;
import named.regex.NamedMatchResult;
import named.regex.NamedPattern;
import youtube.parser.YoutubeParser;
import com.dalmera.extractorplugin.internal.model.ExtractionError;
import app.util2.AppUtils;

public class YoutubeSharedExtractor extends PostPickerExtractor {

    protected List<String> patterns;

    public YoutubeSharedExtractor(Context context, String url, List<String> patterns, String serverType) {
        super(context, url, serverType);
        this.patterns = patterns;
    }

    /**
     * Returns the named group "id" from the first pattern that matches with a value passing the
     * isInvalid check. A pattern that throws stops the search with null instead of moving on to
     * later patterns.
     */
    private String findVideoId(String url) {
        for (int i = 0; i < patterns.size(); i++) {
            try {
                NamedMatchResult mtc = NamedPattern.compile(patterns.get(i)).matcher(url);
                if (mtc.find() && !AppUtils.StringUtils.isInvalid(mtc.group2("id"))) {
                    return mtc.group2("id");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    protected LoginResult computeResult() {
        // The id from the URL only gates the request; the id placed in the result comes from the
        // fetched page.
        String videoId = findVideoId(argument);
        if (videoId == null) {
            return new LoginResult(new ExtractionError(2));
        }
        ArrayList<HttpHeader> headers = new ArrayList<>();
        headers.add(HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
        // The network is checked before the request and again after a null body: a null body with
        // a matching network gives code 8, otherwise code 1.
        if (!AppUtils.NetworkUtils.isNetworkMatching(context, 1)) {
            return new LoginResult(new ExtractionError(1));
        }
        String body = HttpUtils.getWithCookies(context, argument, headers);
        // Cancellation is checked right after the blocking fetch and before the body is examined,
        // so a cancelled request yields code 9 even if a body arrived.
        if (isCancelled2()) {
            return new LoginResult(new ExtractionError(9));
        }
        if (body == null) {
            return new LoginResult(
                    new ExtractionError(
                            AppUtils.NetworkUtils.isNetworkMatching(context, 1)
                                    ? 8
                                    : 1
                    )
            );
        }
        String contentUrl = HttpUtils.extractMetaContent("videoId", body, "");
        if (TextUtils.isEmpty(contentUrl)) {
            return new LoginResult(new ExtractionError(2));
        }
        ExtractionError result = new ExtractionError(11);
        result.setAltUrl(YoutubeParser.buildWatchUrl(contentUrl));
        return new LoginResult(result);
    }
}
