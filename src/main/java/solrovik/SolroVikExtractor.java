/*
 * Extracts funnyordie.com videos after network and cancellation checks. Page <source> links are
 * split into a prefix ending in /v and an extension, and every height found in the master.m3u8 URL
 * is combined with every link to build one format each. Metadata comes from the fb_post JSON. No
 * source links, or any failure reading that JSON, gives error 8.
 */
package solrovik;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.ExtractionInfo;
import app.media3.Media;
import app.media3.LoginResult;
import app.util2.AppUtils.NetworkUtils;
import com.dalmera.extractorplugin.internal.model.ExtractionError;
import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONObject;

public class SolroVikExtractor extends PostPickerExtractor {
    /**
     * The id must be hexadecimal and followed by the end of the string, ?, # or /, so
     * /videos/abc123/title matches with id abc123.
     */
    final private static NamedPattern urlPattern = NamedPattern.compile("(?:https?://)?(?:www\\.)?funnyordie\\.com/" +
                                                                        "(?<type>embed|articles|videos)/" +
                                                                        "(?<id>[0-9a-f]+)" +
                                                                        "(?:$|[?#/])");

    public SolroVikExtractor(Context context, String PlaylistSession, String label) {
        super(context, PlaylistSession, label);
    }

    @Override
    protected LoginResult computeResult() {
        ArrayList<ExtractionInfo> extractionList = new ArrayList<>();

        if (!NetworkUtils.isNetworkMatching(context, 1)) {
            return new LoginResult(new ExtractionError(1));
        }

        if (isCancelled2()) {
            return new LoginResult(new ExtractionError(9));
        }

        NamedMatchResult matcher = urlPattern.matcher(argument);

        if (matcher.find()) {
            String id = matcher.group2("id");

            String html = HttpUtils.getWithCookies(context, argument, null);

            if (isCancelled2()) {
                return new LoginResult(new ExtractionError(9));
            }

            ArrayList<String[]> links = new ArrayList<>();

            // Group 1 is the src up to its last /v and group 2 the extension after the last dot.
            // For example, //host/a/v720.mp4 gives //host/a/v and mp4.
            NamedMatchResult linkMatcher = NamedPattern.compile("<source src=\"([^\"]+/v)[^\"]+\\.([^\"]+)\" type=\\'video").matcher(html);

            while (linkMatcher.find()) {
                links.add(new String[] {linkMatcher.group(1), linkMatcher.group(2)});
            }

            if (links.isEmpty()) {
                return new LoginResult(new ExtractionError(8));
            }

            String manifestHtml = HttpUtils.extractNamedGroup("<source[^>]+src=([\"\\'])(?<url>.+?/master\\.m3u8[^\"\\']*)\\1", html, "url");

            // Heights are the digits in v<digits> segments delimited by commas or slashes in the
            // master URL, for example /v360/ gives 360.
            NamedMatchResult heightMatcher = NamedPattern.compile("[,/]v(\\d+)[,/]").matcher(manifestHtml);

            ArrayList<Integer> heights = new ArrayList<>();

            while (heightMatcher.find()) {
                heights.add(Integer.parseInt(heightMatcher.group(1)));
            }

            Collections.sort(heights, new IntegerComparator());

            // Formats are emitted from the lowest height up, and each height is repeated for every
            // source link.
            for (int height: heights) {
                for (String[] link: links) {
                    ExtractionInfo item = new ExtractionInfo();

                    // The URL is rebuilt as prefix, height, dot and extension, then made absolute
                    // with https. For example, //host/a/v, 720 and mp4 give //host/a/v720.mp4. The
                    // label is extension-height, such as mp4-720, and the height is stored via
                    // setEndTime.
                    String url = HttpUtils.resolveProtocolRelative(String.format("%s%d.%s", link[0], height, link[1]), "https");
                    String extra = String.format("%s-%d", link[1], height);

                    item.setEndTime(height);
                    item.setThumbnail(extra);
                    item.setUrl(url);
                    item.setDrm(true);
                    item.setAutoPlay(true);

                    extractionList.add(item);
                }
            }

            HttpUtils.fillMissingFields(extractionList);

            // A missing fb_post match, invalid JSON or a missing name throws and is swallowed.
            // Control then reaches error 8 below and the built formats are dropped.
            try {
                String infoJson = HttpUtils.extractGroup("fb_post\\s*=\\s*(\\{.*?\\});", html, 1);

                JSONObject data = new JSONObject(infoJson);

                Media info = new Media(id, argument, label, data.getString("name"));

                info.setDescription(data.optString("description"));
                info.setThumbnailUrls(data.optString("picture"));

                return HttpUtils.buildMediaResult(info, extractionList);
            } catch (Exception tr) {
                // ignore
            }
        }

        return new LoginResult(new ExtractionError(8));
    }

    /**
     * Orders Integer values ascending, with equal values comparing as 0.
     */
    class IntegerComparator implements Comparator<Integer> {
        @Override
        public int compare(Integer i1, Integer i2) {
            if (i1 > i2) {
                return 1;
            }

            return (i1 < i2)? -1: 0;
        }
    }
}
