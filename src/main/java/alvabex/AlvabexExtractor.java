/*
 * Extracts one playable link from a page. After a network check and a cancellation check, it
 * fetches the page with cookies and default headers, pulls a video address out of the HTML and
 * builds a single format from it. The page title, image and description from the same HTML fill
 * the Media, whose first argument is the URL's last path segment. The failure paths return a
 * LoginResult that carries an ExtractionError code.
 */
package alvabex;

import android.content.Context;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import app.media3.ExtractionInfo;
import app.media3.ItemGroup;
import app.media3.LoginResult;
import app.media3.Media;

import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

/**
 * Reads the page's Open Graph tags: the og:video link is the one format, og:title, og:image and
 * og:description fill the media. The extractors of the other Open Graph sites extend this one.
 */
public class AlvabexExtractor extends PostPickerExtractor {
    public AlvabexExtractor(Context context, String url, String label) {
        super(context, url, label);
    }

    public AlvabexExtractor(Context context, String url, String label, List<ItemGroup> configs) {
        super(context, url, label, configs);
    }

    @Override
    protected LoginResult computeResult() {
        if (!NetworkUtils.isNetworkMatching(context, 1)) {
            return new LoginResult(new ExtractionError(1));
        }
        // Cancellation is checked only here, before the page is fetched.
        if (isCancelled2()) {
            return new LoginResult(new ExtractionError(9));
        }
        String html = HttpUtils.getWithCookies(context, argument, HttpUtils.createDefaultHeaders(argument));
        // An invalid page skips parsing, so a failed fetch and a page without a video address both
        // reach the check below.
        String videoUrl = StringUtils.isInvalid(html) ? null : HttpUtils.extractVideoUrl(html);
        if (StringUtils.isInvalid(videoUrl)) {
            // The code depends on connectivity at this point: 8 when the device is still
            // connected, 1 otherwise.
            return new LoginResult(new ExtractionError(NetworkUtils.isNetworkConnected(context) ? 8 : 1));
        }
        List<ExtractionInfo> formats = new ArrayList<>();
        ExtractionInfo format = new ExtractionInfo();
        // The found address is resolved against the page URL held in argument.
        format.setUrl(HttpUtils.resolveUrl(argument, videoUrl));
        format.setAutoPlay(true);
        format.setDrm(true);
        // The title field gets the address's extension, with "mp4" as the default.
        format.setTitle(HttpUtils.getExtensionOrDefault(videoUrl, "mp4"));
        format.setThumbnail("primary");
        format.setContentType("HD");
        format.setFormats(HttpUtils.getBrowserHeaders(argument));
        formats.add(format);
        String title = HttpUtils.extractMetaTitle(html);
        Media media = new Media(HttpUtils.getLastPathSegment(argument), argument, label,
                StringUtils.isInvalid(title) ? HttpUtils.getPageTitle(html) : title);
        media.setThumbnailUrls(HttpUtils.extractImageUrl(html));
        media.setDescription(HttpUtils.extractMetaDescription(html));
        return HttpUtils.buildMediaResult(media, formats);
    }
}
