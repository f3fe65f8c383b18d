/*
 * Turns a video page URL into DRM-flagged streams, subtitles and metadata. computeResult parses
 * the country code and numeric id from the page URL and needs a guest auth header from
 * fetchAuthKey. It then fetches product details for that country's area id and uses their
 * ccs_product_id to request the distribution JSON. Every step that fails returns error code 8,
 * mostly with a short message.
 */
package viu;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.Subtitle;
import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViuExtractor extends PostPickerExtractor {
    /**
     * Matches only the ott path with a two-letter country, a language-region segment and a numeric
     * id, so /ott/sg/en-us/vod/12345 gives country_code sg and id 12345.
     */
    private static final NamedPattern URL_PATTERN = NamedPattern.compile("https?://(?:www.)?viu.com/ott/(?<country_code>[a-z]{2})/[a-z]{2}-[a-z]{2}/vod/(?<id>\\d+)");
    /**
     * Maps an upper-case country code to the area_id sent with the detail request; the constructor
     * fills four countries per instance.
     */
    private Map<String, Integer> COUNTRY_AREA_IDS = new HashMap<>();

    public ViuExtractor(Context context, String url, String extractorTitle) {
        super(context, url, extractorTitle);

        COUNTRY_AREA_IDS.put("HK", 1);
        COUNTRY_AREA_IDS.put("SG", 2);
        COUNTRY_AREA_IDS.put("TH", 4);
        COUNTRY_AREA_IDS.put("PH", 5);
    }

    /**
     * Calls the authenticate endpoint and returns the X-VIU-AUTH response header only on HTTP 200.
     * Any other status or an exception gives null. An opened connection is disconnected in every
     * case.
     */
    private String fetchAuthKey() {
        String url = "https://www.viu.com/ott/web/api/apps/v2/authenticate?appid=YOUR_APP_ID&iid=guest&ver=1.0&aver=5.0&fmt=json&languageid=default&platform=desktop&userid=guest&acct=test&useridtype=guest";
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return conn.getHeaderField("X-VIU-AUTH");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    protected LoginResult computeResult() {
        NamedMatchResult result = URL_PATTERN.matcher(argument);
        if (!result.find()) {
            return new LoginResult(new ExtractionError(8));
        }

        String countryCode = result.group2("country_code");
        String videoId = result.group2("id");
        String authKey = fetchAuthKey();
        if (StringUtils.isInvalid(authKey)) {
            return new LoginResult(new ExtractionError(8, "Get Auth Key Failed"));
        }

        // The lower-case code from the URL goes into the path, while its upper-case form picks the
        // area id, so sg gives area_id=2.
        String videoUrl = String.format("https://www.viu.com/ott/%s/index.php?r=vod/ajax-detail&platform_flag_label=web&product_id=%s&area_id=%d", countryCode, videoId, COUNTRY_AREA_IDS.get(countryCode.toUpperCase()));
        String videoInfo = HttpUtils.getWithCookies(context, videoUrl, null);
        JSONObject videoJson = JsonUtils.parseObject(videoInfo);
        if (videoJson == null) {
            return new LoginResult(new ExtractionError(8, "Get Video Info Failed"));
        }

        JSONObject data = videoJson.optJSONObject("data");
        // A missing data object or current_product is reported as a region restriction, not as a
        // fetch failure.
        if (data == null || data.optJSONObject("current_product") == null) {
            return new LoginResult(new ExtractionError(8, "This video is not available in yout region"));
        }

        JSONObject product = data.optJSONObject("current_product");
        String productId = product.optString("ccs_product_id");

        // The distribution request uses the product's ccs_product_id, not the id from the page
        // URL, and the country code picks the script name.
        String url = String.format("https://d1k2us671qcoau.cloudfront.net/distribute_web_%s.php?ccs_product_id=%s", countryCode, productId);
        List<HttpHeader> headers = new ArrayList<>();
        headers.add(HttpUtils.makeHeader("Referer", this.argument));
        headers.add(HttpUtils.makeHeader("Origin", HttpUtils.getGroup("https?://[^/]+", this.argument, 0)));
        String downloadInfo = HttpUtils.getWithCookies(context, url, headers);
        if (StringUtils.isInvalid(downloadInfo)) {
            return new LoginResult(new ExtractionError(8, "Get Video DownloadUrl Failed"));
        }

        JSONObject downloadJson = JsonUtils.parseObject(downloadInfo);
        // Success needs a status object whose code is 0; because optInt defaults to 0, a status
        // without a code also passes.
        if (downloadJson == null || downloadJson.optJSONObject("status") == null || downloadJson.optJSONObject("status").optInt("code") != 0) {
            return new LoginResult(new ExtractionError(8, "Get Video DownloadUrl Failed"));
        }

        JSONObject stream = downloadJson.optJSONObject("data").optJSONObject("stream");
        List<ExtractionInfo> streams = new ArrayList<>();
        JSONObject streamUrl = stream.optJSONObject("url");
        // Each key of data.stream.url names one variant and its value is that variant's URL, so
        // there is one stream per key.
        Iterator<String> iterator = streamUrl.keys();
        while (iterator.hasNext()) {
            String type = iterator.next();
            String url1 = streamUrl.optString(type);

            // The digits between s and p become the frame rate, so key s720p gives 720 and a key
            // without that shape gives 0.
            NamedMatchResult r = NamedPattern.compile("s(\\d+)p").matcher(type);
            int frameRate = 0;
            if (r.find()) {
                frameRate = Integer.valueOf(r.group(1));
            }

            ExtractionInfo info = new ExtractionInfo();
            info.setUrl(url1);
            info.setDrm(true);
            info.setAutoPlay(true);
            info.setFrameRate(frameRate);
            info.setTitle("mp4");
            info.setCookie("hls");
            info.setThumbnail(type);
            streams.add(info);
        }

        if (streams.size() == 0) {
            return new LoginResult(new ExtractionError(8));
        } else {
            // The trimmed synopsis is the media title and each subtitle's title, falling back to
            // the video id when invalid.
            String synopsis = product.optString("synopsis").trim();
            if (StringUtils.isInvalid(synopsis)) {
                synopsis = String.format("Viu Video - %s", videoId);
            }
            String description = product.optString("description");
            long duration = StringUtils.parseLong(stream.optString("duration"));
            List<Subtitle> subtitles = new ArrayList<>();
            JSONArray array = product.optJSONArray("subtitle");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    String url2 = obj.optString("url");
                    String language = obj.optString("name");
                    String lang = obj.optString("product_subtitle_id");
                    Subtitle subtitle = new Subtitle(synopsis, "srt", url2, lang, null, false, language, null, false, false);
                    subtitles.add(subtitle);
                }
            }

            // Media keeps the id and page URL from the argument; duration comes from the stream
            // object, not the product.
            Media media = new Media(videoId, this.argument, label, synopsis);
            media.setDescription(description);
            media.setDuration(duration);
            media.setThumbnailUrls(product.optString("cover_image_url"));
            return HttpUtils.buildMediaResult(media, streams, subtitles, null, null);
        }
    }
}
