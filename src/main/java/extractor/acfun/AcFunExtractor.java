/*
 * Scrapes a page matched by urlPattern and turns player JSON embedded in its scripts into a
 * LoginResult. computeResult takes the id from the first named group that matched and fetches the
 * page with a fixed User-Agent header. It then looks for a videoInfo object, and only if there is
 * none, a bangumiData object. parseVideo and parseBangumi share one walk over the adaptationSet
 * and representation arrays of ksPlayJson, building one ExtractionInfo per representation. They
 * differ in which page fields fill Media and each ExtractionInfo.
 */
package extractor.acfun;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.List;

import app.extractor.PostPickerExtractor;
import app.extractor.HttpUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.LoginResult;
import app.media3.ExtractionInfo;
import app.media3.Media;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcFunExtractor extends PostPickerExtractor {
    /**
     * The three alternatives each capture into their own group. A /v/ path with two non-digits
     * then digits or underscores fills id, a /v/ query of two non-digits fills id1, and a
     * /bangumi/ path fills id2. For example, a path ending "/v/ab123_4" gives id "123_4".
     */
    private NamedPattern urlPattern = NamedPattern.compile("(?:https?://)?(?:www.|m.)?acfun.(?:cn|com)(?:/v/(\\D{2}(?<id>[\\d_]+)|\\?\\D{2}=(?<id1>[\\d_]+))|/bangumi/\\D{2}(?<id2>[\\d_]+))");

    public AcFunExtractor(Context context, String address, String host) {
        super(context, address, host);
    }

    /**
     * A new list is built on each call and holds only the User-Agent header.
     */
    private List<HttpHeader> buildHeaders() {
        List<HttpHeader> headers = new ArrayList<>();
        headers.add(HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
        return headers;
    }

    /**
     * Builds the result for an episode page from bangumiData. It is called only after
     * computeResult has confirmed that currentVideoInfo is present.
     */
    private LoginResult parseBangumi(JSONObject rawResult, String id) {
        JSONObject currentVideoInfo = rawResult.optJSONObject("currentVideoInfo");

        if (currentVideoInfo == null) {
            new LoginResult(new ExtractionError(12, rawResult.optString("playErrorMessage")));
        }

        // ksPlayJson is a JSON document stored as a string inside currentVideoInfo, so it is
        // parsed a second time.
        JSONArray adaptationSetArray = JsonUtils.parseObject(currentVideoInfo.optString("ksPlayJson")).optJSONArray("adaptationSet");
        List<ExtractionInfo> extractionInfos = new ArrayList<>();

        for (int i = 0; i < adaptationSetArray.length(); i++) {
            JSONArray representationArray = adaptationSetArray.optJSONObject(i).optJSONArray("representation");

            for (int j = 0; j < representationArray.length(); j++) {
                JSONObject representationObj = representationArray.optJSONObject(j);
                ExtractionInfo extractionInfo1 = new ExtractionInfo();
                extractionInfo1.setUrl(representationObj.optString("url"));
                extractionInfo1.setDescription(representationObj.optString("codesc"));
                extractionInfo1.setTitle("mp4");
                extractionInfo1.setCookie("hls");
                extractionInfo1.setWidth(representationObj.optInt("width"));
                extractionInfo1.setHeight(representationObj.optInt("height"));
                extractionInfo1.setAutoPlay(true);
                extractionInfo1.setDrm(true);
                // The representation bandwidth is carried in the publish-time field.
                extractionInfo1.setPublishTime(representationObj.optLong("bandwidth"));
                // The content type is the height as text, for example 720 gives "720".
                extractionInfo1.setContentType(String.valueOf(extractionInfo1.getHeight()));
                extractionInfos.add(extractionInfo1);
            }
        }

        // With no representations this returns null rather than an error result.
        if (extractionInfos.size() == 0) {
            return null;
        }

        // Integer division drops the remainder, so 90500 ms becomes 90 seconds.
        long durationSeconds = currentVideoInfo.optLong("durationMillis") / 1000;
        // The title joins series and episode with an underscore, for example "Show" and "Ep1" give
        // "Show_Ep1".
        String title = String.format("%s_%s", rawResult.optString("bangumiTitle"), rawResult.optString("episodeName"));
        String description = rawResult.optString("bangumiIntro");
        String thumbUrl = rawResult.optString("bangumiCoverImageH");
        Media media = new Media(id, argument, label, title);
        media.setDuration(durationSeconds);
        media.setThumbnailUrls(thumbUrl);
        media.setDescription(description);
        return HttpUtils.buildMediaResult(media, extractionInfos);
    }

    /**
     * Builds the result for a single video page from videoInfo. Unlike parseBangumi, it also
     * records the frame rate, uses codesc as the content type and fills uploader fields from the
     * user object.
     */
    private LoginResult parseVideo(JSONObject rawResult, String id) {
        JSONObject currentVideoInfo = rawResult.optJSONObject("currentVideoInfo");

        if (currentVideoInfo == null) {
            return new LoginResult(new ExtractionError(12, rawResult.optString("playErrorMessage")));
        }

        // ksPlayJson is parsed a second time from its string form.
        JSONArray adaptationSetArray = JsonUtils.parseObject(currentVideoInfo.optString("ksPlayJson")).optJSONArray("adaptationSet");
        List<ExtractionInfo> extractionInfos = new ArrayList<>();

        for (int i = 0; i < adaptationSetArray.length(); i++) {
            JSONArray representationArray = adaptationSetArray.optJSONObject(i).optJSONArray("representation");

            for (int j = 0; j < representationArray.length(); j++) {
                JSONObject representationObj = representationArray.optJSONObject(j);
                ExtractionInfo extractionInfo2 = new ExtractionInfo();
                extractionInfo2.setUrl(representationObj.optString("url"));
                extractionInfo2.setDescription(representationObj.optString("codesc"));
                extractionInfo2.setTitle("mp4");
                extractionInfo2.setCookie("hls");
                extractionInfo2.setFrameRate(representationObj.optInt("frameRate"));
                extractionInfo2.setWidth(representationObj.optInt("width"));
                extractionInfo2.setHeight(representationObj.optInt("height"));
                extractionInfo2.setAutoPlay(true);
                extractionInfo2.setDrm(true);
                extractionInfo2.setPublishTime(representationObj.optLong("bandwidth"));
                // The content type copies the codesc description set above.
                extractionInfo2.setContentType(extractionInfo2.getDescription());
                extractionInfos.add(extractionInfo2);
            }
        }

        if (extractionInfos.size() == 0) {
            return null;
        }

        // Integer division truncates the duration, for example 1999 ms gives 1 second.
        long durationSeconds = currentVideoInfo.optLong("durationMillis") / 1000;
        String title = rawResult.optString("title");
        String description = rawResult.optString("description");
        String thumbUrl = rawResult.optString("coverUrl");
        JSONObject userObject = rawResult.optJSONObject("user");
        Media media = new Media(id, argument, label, title);
        media.setDuration(durationSeconds);
        media.setThumbnailUrls(thumbUrl);
        media.setDescription(description);
        media.setUploaderImageUrl(userObject.optString("headUrl"));
        media.setUploaderName(userObject.optString("name"));
        // The five-argument overload is used, with the last three arguments null.
        LoginResult extractionResult = HttpUtils.buildMediaResult(media, extractionInfos, null, null, null);
        return extractionResult != null ? extractionResult : null;
    }

    @Override
    protected LoginResult computeResult() {
        String id;
        // The id groups are tried in order id, id1, id2, and the first that is not null is used.
        NamedMatchResult matcher = urlPattern.matcher(argument);

        if (matcher.find()) {
            id = matcher.groupOrNull("id");

            if (id == null) {
                id = matcher.groupOrNull("id1");
            }

            if (id == null) {
                id = matcher.groupOrNull("id2");
            }

            if (!StringUtils.isInvalid(id)) {
                // The page is fetched from the full argument URL; the id is only passed on to
                // Media.
                String resultCode = HttpUtils.getWithCookies(context, argument, buildHeaders());

                // The presence of this fixed page text ends extraction with code 15 before any
                // JSON is parsed.
                if (resultCode.contains("没有拿到数据～去主页吧")) {
                    return new LoginResult(new ExtractionError(15));
                }

                // (?s) lets the lazy .*? span line breaks, and it stops at the first "};". So
                // "videoInfo = {\"a\":1};" captures {"a":1} as group 1.
                JSONObject rawResult = JsonUtils.parseObject(HttpUtils.getGroup("(?s)videoInfo\\s*=\\s*(\\{.*?\\});", resultCode, 1));

                if (rawResult != null) {
                    return parseVideo(rawResult, id);
                }

                rawResult = JsonUtils.parseObject(HttpUtils.getGroup("(?s)bangumiData\\s*=\\s*(\\{.*?\\});", resultCode, 1));

                // A bangumi object is accepted only with currentVideoInfo present; otherwise the
                // method falls through to the error result.
                if (rawResult != null && rawResult.optJSONObject("currentVideoInfo") != null) {
                    return parseBangumi(rawResult, id);
                }
            }
        }

        // With no usable match or data, the code is 8 while connected and 1 when offline.
        return new LoginResult(new ExtractionError(NetworkUtils.isNetworkConnected(context) ? 8 : 1));
    }
}
