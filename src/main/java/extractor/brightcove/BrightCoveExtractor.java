/*
 * Turns a Brightcove player embed URL into playable streams. It reads the account, player, embed
 * and video ids from the argument, downloads the player script to find the policy key, then calls
 * the playback API with that key in the Accept header. Each source in the JSON reply becomes one
 * or more ExtractionInfo entries: HLS sources are expanded through getHlsFormats and others are
 * added as direct files. The result is a Media with metadata, or an ExtractionError.
 */
package extractor.brightcove;

import android.content.Context;
import android.text.TextUtils;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.common.StringOps;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrightCoveExtractor extends PostPickerExtractor {

    /**
     * videoId may be digits or a "ref:" reference that stops at the next "&". The greedy playerid
     * group splits at the last underscore, so "…/123/abc_def_default/index.html?videoId=456" gives
     * account 123, player "abc_def", embed "default" and video 456.
     */
    private static final NamedPattern EMBED_URL_PATTERN = NamedPattern.compile("(?:https?://)?players\\.brightcove\\.net/(?<accountid>\\d+)/(?<playerid>[^/]+)_(?<embed>[^/]+)/index\\.html\\?.*videoId=(?<videoid>\\d+|ref:[^&]+)");

    public BrightCoveExtractor(Context context, String url, String extractorName) {
        super(context, url, extractorName);
    }

    @Override
    protected LoginResult computeResult() {
        String html;
        NamedMatchResult matchNamed = EMBED_URL_PATTERN.matcher(this.argument);
        if (!matchNamed.find()) {
            // A URL that does not match fails here, before any network request is made.
            return new LoginResult(new ExtractionError(8));
        }
        String account = matchNamed.groupOrNull("accountid");
        String playerid = matchNamed.groupOrNull("playerid");
        String embedcode = matchNamed.groupOrNull("embed");
        String videoid = matchNamed.group2("videoid");
        String url = String.format("http://players.brightcove.net/%s/%s_%s/index.min.js", account, playerid, embedcode);
        String embed = HttpUtils.getWithCookies(this.context, url, null);
        // The policy key is looked up in the player's catalog config first, then in the whole player script
        html = HttpUtils.getNamedGroup("catalog\\((?<catalog>\\{.+?\\})\\);", embed, "catalog");
        // The lazy catalog match ends at the first "});", and the key is searched there only when
        // a catalog block was found.
        String policy = !StringUtils.isInvalid(html) ? HttpUtils.getNamedGroup("policyKey\\s*?:\\s*['\"](?<id>[^\"']*?)[\"']", html, "id") : null;
        if (StringUtils.isInvalid(policy)) {
            policy = HttpUtils.getNamedGroup("policyKey\\s*?:\\s*['\"](?<id>[^\"']*?)[\"']", embed, "id");
            if (StringUtils.isInvalid(policy))
                return new LoginResult(new ExtractionError(8));
        }
        String link = String.format("https://edge.api.brightcove.com/playback/v1/accounts/%s/videos/%s", account, videoid);
        // The playback API reads the policy key from the pk parameter of the Accept header.
        HttpHeader httpHeader1 = HttpUtils.makeHeader("Accept", String.format("application/json;pk=%s", policy));
        HttpHeader httpHeader2 = HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");
        List<HttpHeader> requestHeaders = new ArrayList();
        requestHeaders.add(httpHeader1);
        requestHeaders.add(httpHeader2);


        JSONObject json = JsonUtils.parseObject(HttpUtils.getWithCookies(this.context, link, requestHeaders));
        // A reply that cannot be parsed as a JSON object gives a different error code from a URL
        // mismatch.
        if (json == null)
            return new LoginResult(new ExtractionError(6));
        String title = json.optString("name", "");
        // Spaces are trimmed at both ends, so a name of only spaces falls back to "BrightCove
        // video - 456" for video 456.
        title = StringOps.stripEnd(title, " ");
        title = StringOps.stripStart(title, " ");
        if (StringUtils.isInvalid(title))
            title = "BrightCove video - " + videoid;
        String description = json.optString("description", json.optString("long_description"));
        // The duration is in milliseconds and is truncated to whole seconds, so 125500 becomes
        // 125.
        long duration = (long) ((float) json.optLong("duration", 0L) / 1000.0F);
        String timePublished = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            // Tries published_at, then updated_at, then created_at. "2021-03-04T12:00:00+0000"
            // becomes "04-03-2021" in the default time zone. A missing or non-matching value
            // throws, and the empty catch leaves timePublished null.
            timePublished = simpleDateFormat.format(sdf.parse(json.optString("published_at", json.optString("updated_at", json.optString("created_at")))));
        } catch (Exception exception) {}
        String thumb = json.optString("thumbnail", json.optString("poster"));
        List<ExtractionInfo> videoList = new ArrayList();
        JSONArray jSONArray1 = json.optJSONArray("sources");
        if (jSONArray1 != null)
            for (int i = 0; i < jSONArray1.length(); i++) {
                ExtractionInfo extractionInfo;
                JSONObject source = jSONArray1.optJSONObject(i);
                String format = source.optString("container", "");
                String type = HttpUtils.mimeToExtension(source.optString("type", ""));
                html = source.optString("src", "");
                // Sources whose type maps to "ism", or whose container is "WVM", are skipped
                // entirely.
                if (type.equals("ism") || format.equals("WVM"))
                    continue;
                String streamingUrl = null;
                String streamingSrc = null;
                String streamingName = null;
                if (type.equals("m3u8") || format.equals("M2TS")) {
                    List<ExtractionInfo> list1 = HttpUtils.getHlsFormats(this.context, html);
                    // If the HLS expansion returns null or an empty list, the source adds nothing,
                    // because the else branch is not reached.
                    if (list1 != null && list1.size() > 0) {
                        videoList.addAll(list1);
                        continue;
                    }
                } else {
                    // "mpd" sources, and sources with neither a type nor a container, are dropped.
                    if (!type.equals("mpd") &&
                            (!TextUtils.isEmpty(type) ||
                            !TextUtils.isEmpty(format))) {
                        streamingUrl = source.optString("streaming_src");
                        streamingName = source.optString("stream_name");
                        streamingSrc = source.optString("app_name");
                        // A source is skipped when it has no src, no streaming_src, and lacks
                        // stream_name or app_name.
                        if (StringUtils.isInvalid(html) &&
                                StringUtils.isInvalid(streamingUrl) && (
                                StringUtils.isInvalid(streamingName) || StringUtils.isInvalid(streamingSrc)))
                            continue;
                        // avg_bitrate is scaled by 1000, so 1500 becomes 1500000.
                        long bitrate = source.optLong("avg_bitrate", 0L) * 1000L;
                        int height = source.optInt("height", 0);
                        int width = source.optInt("width", 0);
                        extractionInfo = new ExtractionInfo();
                        extractionInfo.setPublishTime(bitrate);
                        extractionInfo.setFileSize(source.optLong("size"));
                        extractionInfo.setReferer(format);
                        if (StringUtils.isInvalid(type)) {
                            // With no MIME type, the container is lowercased, or if that is also
                            // missing the extension is taken from src.
                            type = StringUtils.isInvalid(format) ? HttpUtils.getExtension(html) : format.toLowerCase();
                        }
                        extractionInfo.setTitle(type);
                        extractionInfo.setAutoPlay(true);
                        extractionInfo.setDrm(true);
                        extractionInfo.setWidth(width);
                        extractionInfo.setFrameRate(height);
                        extractionInfo.setDescription(source.optString("codec"));
                        // Only sources with a src are added, so one that passed the check above on
                        // its streaming fields alone is still dropped here.
                        if (!StringUtils.isInvalid(html)) {
                            extractionInfo.setUrl(html);
                            // Builds a label from the non-zero values: bitrate 1500000 and height
                            // 720 give "http-1500000-720", and with both zero it stays "http".
                            String str = "http";
                            if (bitrate > 0L)
                                str = str + "-" + bitrate;
                            if (height > 0)
                                str = str + "-" + height;
                            extractionInfo.setThumbnail(str);
                            videoList.add(extractionInfo);
                        }
                    }
                }
            }
        JSONArray jSONArray2 = json.optJSONArray("errors");
        // The errors array is consulted only when no stream was collected. Its first entry
        // supplies message, else error_subcode, else error_code, and an empty array gives "".
        if (videoList.size() == 0 && jSONArray2 != null) {
            String str1 = "";
            if (jSONArray2.length() > 0) {
                JSONObject errorObj = jSONArray2.optJSONObject(0);
                if (errorObj != null)
                    str1 = errorObj.optString("message", errorObj.optString("error_subcode", errorObj.optString("error_code")));
            }
            return new LoginResult(new ExtractionError(12, str1));
        }
        if (videoList.size() > 0) {
            Media media = new Media(videoid, this.argument, this.label, title);
            media.setDescription(HttpUtils.htmlToText(description));
            media.setThumbnailUrls(thumb);
            media.setDuration(duration);
            media.setReleaseDate(timePublished);
            return HttpUtils.buildMediaResult(media, videoList);
        }
        // No streams and no errors array end in the same error as an unmatched URL.
        return new LoginResult(new ExtractionError(8));
    }
}
