/*
 * Turns a Vine post URL into a media result with direct video streams. computeResult checks the
 * network and cancellation, takes the post id from the URL, and fetches that post's JSON from the
 * archive host. It then adds one stream for each non-empty video URL field that is not DASH, and
 * fills a Media object with title, uploader, thumbnail, date and counters. Each early exit returns
 * an ExtractionError with a numeric code, and a post with no usable stream ends in code 8.
 */
package vine;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;
import com.dalmera.extractorplugin.internal.model.ExtractionError;
import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

public class VineExtractor extends PostPickerExtractor{
    public VineExtractor(Context context, String origUrl, String uri) {
        super(context, origUrl, uri);
    }

    @Override
    protected LoginResult computeResult() {
        List<ExtractionInfo> videoOnlyStreams = new ArrayList<>();
        if (!NetworkUtils.isNetworkMatching(context, 1))
            return new LoginResult(new ExtractionError(1));
        if(isCancelled())
            return new LoginResult(new ExtractionError(9));

        // Both /v/ and /oembed/ paths are accepted; the id is the run of word characters after
        // them, so "vine.co/v/abc123" gives "abc123".
        NamedPattern videoPattern = NamedPattern.compile("(?:https?://)?(?:www\\.)?vine\\.co/(?:v|oembed)/(?<id>\\w+)");
        NamedMatchResult result = videoPattern.matcher(argument);
        if (!result.find())
            return new LoginResult(new ExtractionError(2));

        String vineId = result.group2("id");
        if (StringUtils.isInvalid(vineId))
            return new LoginResult(new ExtractionError(2));
        if (!NetworkUtils.isNetworkMatching(context, 1))
            return new LoginResult(new ExtractionError(1));

        String jsonData = HttpUtils.getWithCookies(context, String.format("https://archive.vine.co/posts/%s.json", vineId), null);
        // A cancelled task and an empty response both return code 9 before any parsing.
        if (isCancelled() || StringUtils.isInvalid(jsonData))
            return new LoginResult(new ExtractionError(9));

        JSONObject details = JsonUtils.parseObject(jsonData);
        if(details != null){
            // This array and the next are parallel: the key at index i is labelled with the
            // quality at the same index, so both must keep the same length. Each URL key appears
            // in two casings, and both casings are read.
            String[] videoResolutions = {
                    "videoLowURL",
                    "videoLowUrl",
                    "videoUrl",
                    "videoURL",
                    "videoDashUrl",
                    "videoDashURL"
            };
            String[] resolutions = {
                    "LD",
                    "LD",
                    "SD",
                    "SD",
                    "SD",
                    "SD"
            };
            for(int i=0; i<videoResolutions.length; i++){
                String resolutionType = videoResolutions[i];
                String resolution = resolutions[i];
                String videoUrl = details.optString(resolutionType);
                if (!StringUtils.isInvalid(videoUrl)) {
                    String extractedFormat = HttpUtils.getExtension(videoUrl);
                    // URLs with an mpd extension are skipped; any other non-empty URL becomes a
                    // stream labelled with its quality and titled with its extension.
                    if(!extractedFormat.equals("mpd")){
                        ExtractionInfo newVideoStream = new ExtractionInfo();
                        newVideoStream.setContentType(resolution);
                        newVideoStream.setThumbnail(resolution);
                        newVideoStream.setUrl(videoUrl);
                        newVideoStream.setAutoPlay(true);
                        newVideoStream.setDrm(true);
                        newVideoStream.setTitle(HttpUtils.getExtension(videoUrl));
                        videoOnlyStreams.add(newVideoStream);
                    }
                }
            }
            // Metadata is read only when at least one stream was collected; otherwise control
            // reaches the code 8 return.
            if(videoOnlyStreams.size() > 0){
                String channelName = details.optString("username");
                // The fallback title applies only when "description" is absent: id "abc" with
                // username "joe" gives "Vine video abc by joe", and with no username just "Vine
                // video abc".
                String videoTitle = details.optString("description", String.format("Vine video %s", vineId) + (!StringUtils.isInvalid(channelName) ? String.format(" by %s", channelName):""));
                String thumbnailUrl = details.optString("thumbnailUrl");

                String releaseDate = details.optString("created");
                if (!StringUtils.isInvalid(releaseDate)) {
                    // Keeps only the text before the first "T", which drops the time part of an
                    // ISO 8601 timestamp.
                    releaseDate = releaseDate.split("T")[0];
                }
                // optLong yields 0 for a missing count; loops are stored as the view count.
                long loops = details.optLong("loops");
                long likes = details.optLong("likes");

                Media media = new Media(vineId, argument, getLabel(), videoTitle);
                media.setTitle(videoTitle);
                media.setUploaderName(channelName);
                media.setThumbnailUrls(thumbnailUrl);
                media.setReleaseDate(releaseDate);
                media.setViewCount(loops);
                media.setLikeCount(likes);

                return HttpUtils.buildMediaResult(media, videoOnlyStreams);
            }
        }
        return new LoginResult(new ExtractionError(8));
    }
}
