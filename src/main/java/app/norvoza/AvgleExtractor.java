/*
 * Turns a video page URL into a result with one playable entry that points at a manifest file
 * saved on the device. computeResult reads an id and a URL-encoded title from the URL, gets
 * playlist text from a PlaylistFetcher, and stores it in the manifest cache under that id. It then
 * builds the entry from the local file URI plus the headers from buildHeaders. The page HTML,
 * fetched separately, supplies a fallback title, a thumbnail and a duration. Each failure returns
 * an error result whose code depends on whether the network is connected.
 */
package app.norvoza;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.RequestHeader;

import app.cache2.ManifestCache;
import app.cache2.ManifestFileFactory;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;
import app.util2.AppUtils;

public class AvgleExtractor extends PostPickerExtractor {

    /**
     * The id group takes letters, digits and underscores, and the title group takes the rest of
     * the URL, so ".../video/ab_12/my+clip" gives id "ab_12" and title "my+clip".
     */
    private NamedPattern urlPattern = NamedPattern.compile("https?://(?:www.)?avgle" +
                                                                   ".com/video/(?<id>[_a-zA-Z0-9]+)/(?<title>.+)");

    ManifestFileFactory manifestCache;

    public AvgleExtractor(Context context, String url, String description) {
        super(context, url, description);

        // Manifests live in a "manifests" folder under the app's files directory, with a one-hour
        // span of 3,600,000 ms passed to the cache.
        manifestCache = new ManifestCache(this.context, new File(context.getFilesDir(), "manifests"),
                                          TimeUnit.HOURS.toMillis(1), 4);

    }

    /**
     * Returns a new list on each call, with a desktop browser user agent and the page URL itself
     * as referer, and the entry receives it through setFormats.
     */
    private List<RequestHeader> buildHeaders() {
        List<RequestHeader> mediaHeaders = new ArrayList<>();
        mediaHeaders.add(new RequestHeader("user-agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
        mediaHeaders.add(new RequestHeader("referer", this.argument));

        return mediaHeaders;
    }

    @Override
    protected LoginResult computeResult() {
        NamedMatchResult matcher = this.urlPattern.matcher(this.argument);


        if (matcher.find()) {
            String title = null;

            try {
                // URLDecoder turns "+" and percent escapes into characters, so "my+clip" becomes
                // "my clip". If decoding throws, title stays null and the page title is used
                // later.
                title = URLDecoder.decode(matcher.groupOrNull("title"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String id = matcher.groupOrNull("id");

            PlaylistFetcher playlistFetcher = new PlaylistFetcher(this.context);

            // Only pair.first is read below, cast to String as the playlist text.
            Pair pair =
                    playlistFetcher.getPlaylist(this.argument);
            List<ExtractionInfo> infoList = new ArrayList<>();

            // This uses default headers, not the list from buildHeaders, and the HTML is used only
            // for the title fallback, the thumbnail and the duration.
            String page = HttpUtils.requestString(this.context, this.argument,
                                                  HttpUtils.createDefaultHeaders(null));

            File manifestFile = null;

            // With invalid playlist text nothing is added, so infoList stays empty and the check
            // below returns the error.
            if (!AppUtils.StringUtils.isInvalid((String) pair.first)) {
                manifestFile = this.manifestCache.createM3u8File(id, (String) pair.first);

                // A null file means the manifest could not be written, and the result is code 8
                // when connected or 1 otherwise, the same rule as every other failure here.
                if (manifestFile == null) {
                    return new LoginResult(
                            new ExtractionError(
                                    AppUtils.NetworkUtils.isNetworkConnected(context) ? 8 : 1));
                }

                ExtractionInfo mediaInfo = new ExtractionInfo();
                mediaInfo.setDrm(true);
                mediaInfo.setAutoPlay(true);
                mediaInfo.setTitle("mp4");
                mediaInfo.setCookie("hls");
                // The entry URL is the local file URI, not a remote address, so playback reads the
                // cached manifest.
                mediaInfo.setUrl(Uri.fromFile(manifestFile).toString());
                mediaInfo.setContentType("HD");
                mediaInfo.setSeekable(false);

                mediaInfo.setFormats(buildHeaders());
                infoList.add(mediaInfo);
            }

            // Passing this check also guarantees manifestFile is non-null for the Uri.fromFile
            // call in the final return.
            if (infoList.isEmpty()) {
                return new LoginResult(
                        new ExtractionError(
                                AppUtils.NetworkUtils.isNetworkConnected(context) ? 8 : 1));
            }

            if (AppUtils.StringUtils.isInvalid(title)) {
                title = HttpUtils.getPageTitle(page);
            }

            String scrName = HttpUtils.extractImageUrl(page);

            Media media = new Media(id, this.argument, this.label, title);
            media.setThumbnailUrls(scrName);
            // The value comes from text like "duration": "..." in the page, goes through
            // HttpUtils.parseDuration, and is cast to long.
            media.setDuration((long) HttpUtils.parseDuration(
                    HttpUtils.getGroup("\"duration\": \"(.*?)\"", page, 1)));

            return HttpUtils.buildMediaResult(media, infoList, null,
                                              Uri.fromFile(manifestFile).toString(), null);
        } else {
            // A URL that does not match the pattern gets no network requests, only the
            // connectivity-based error code.
            return new LoginResult(
                    new ExtractionError(
                            AppUtils.NetworkUtils.isNetworkConnected(context) ? 8 : 1));
        }
    }
}
