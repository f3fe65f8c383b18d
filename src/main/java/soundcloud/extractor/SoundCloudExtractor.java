/*
 * Resolves a SoundCloud page, API track or player URL into track metadata and a list of playable
 * streams. computeResult checks network and cancellation, matches the URL against urlPattern, and
 * builds either a v2 tracks URL or a v2 resolve URL. fetchJson requests that URL, and the v1 API
 * host is tried when v2 yields nothing. parseTrack turns the track JSON into either one download
 * entry or one entry per usable transcoding, and each transcoding needs a further fetchJson call
 * to get the real stream URL. All API requests share the clientId field, which fetchJson replaces
 * through refreshClientId whenever the server answers 401.
 */
package soundcloud.extractor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.extractor.ExtractorPrefs;
import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoundCloudExtractor extends PostPickerExtractor {
    /**
     * Three alternatives: a web page URL (uploader, title, optional token path), an
     * api.soundcloud.com track URL with an optional secret_token, or a player embed URL. The
     * negative lookahead rejects collection paths such as soundcloud.com/artist/likes or /sets, so
     * only single-track pages set uploader and title.
     */
    String urlPattern = "^(?:https?://)?(?:(?:(?:www\\.|m\\.)?soundcloud\\.com/(?<uploader>[\\w\\d-]+)/(?!(?:tracks|sets(?:/[^/?#]+)?|reposts|likes|spotlight)/?(?:$|[?#]))(?<title>[\\w\\d-]+)/?(?<token>[^?]+?)?(?:[?].*)?$)|(?:api\\.soundcloud\\.com/tracks/(?<trackId>\\d+)(?:/?\\?secret_token=(?<secretToken>[^&]+))?)|(?<player>(?:w|player|p.)\\.soundcloud\\.com/player/?.*?url=.*))";
    static String apiV2Base = "https://api-v2.soundcloud.com/";
    static String webBase = "https://soundcloud.com/";
    static String apiBase = "https://api.soundcloud.com/";
    static NamedPattern trackImagePattern = NamedPattern.compile("-([0-9a-z]+)\\.jpg");
    /**
     * Appended as the client_id query parameter to every API request; seeded from ExtractorPrefs
     * here and overwritten by refreshClientId.
     */
    private String clientId;

    public SoundCloudExtractor(Context context, String argument, String label) {
        super(context, argument, label);
        this.clientId = ExtractorPrefs.getLastWorkingClientId(context, "YOUR_CLIENT_ID");
    }

    /**
     * Adds an entry only when ext is mp3, ignoring case; any other extension is dropped without an
     * entry.
     */
    private void addMediaStream(List<ExtractionInfo> list, String url, String ext, String protocol) {
        if (ext.equalsIgnoreCase("mp3")) {
            // Pulls bitrate and extension out of the stream URL, e.g. ".../abc.128.mp3/playlist"
            // gives abr 128 and ext mp3; the lookahead requires a following slash or query.
            NamedMatchResult matcher = NamedPattern.compile(".(?<abr>\\d+).(?<ext>[0-9a-z]{3,4})(?=[/?])").matcher(url);
            ArrayList parts = new ArrayList();
            if (protocol != null) {
                parts.add(protocol);
            }
            ExtractionInfo extractionInfo = new ExtractionInfo();
            if (matcher.find()) {
                String matchedExt = matcher.groupOrNull("ext");
                String bitrate = matcher.groupOrNull("abr");
                extractionInfo.setDuration(StringUtils.parseInt(bitrate));
                if (matchedExt != null) {
                    parts.add(matchedExt);
                }
                if (bitrate != null) {
                    parts.add(bitrate);
                }
            }
            extractionInfo.setDrm(true);
            // Joins protocol, extension and bitrate with underscores, e.g. "hls_mp3_128"; with no
            // protocol and no match the label is empty.
            extractionInfo.setThumbnail(HttpUtils.join("_", parts));
            extractionInfo.setTitle(ext);
            extractionInfo.setUrl(url);
            // Only streams whose protocol is exactly "hls" get this marker, which downstream code
            // can use to pick an HLS player.
            if ("hls".equals(protocol)) {
                extractionInfo.setCookie("hls");
            }
            list.add(extractionInfo);
        }
    }

    // Tries twice; on 401 the stored client id is cleared and a new one is scraped.
    private JSONObject fetchJson(String url) {
        Uri.Builder buildUpon = Uri.parse(url).buildUpon();
        buildUpon.appendQueryParameter("client_id", this.clientId);
        // A non-401 response whose body does not parse as JSON also uses up an attempt and the
        // same URL is retried once.
        for (int i = 0; i < 2; i++) {
            HttpResponse response = HttpUtils.getResponse(this.context, buildUpon.build().toString(), HttpUtils.createDefaultHeaders(null), true);
            if (response.getStatusCode() == 401) {
                ExtractorPrefs.setLastWorkingClientId(this.context, "");
                refreshClientId();
                // Rebuilt from the original url so the new id replaces the old one instead of
                // adding a second client_id parameter.
                buildUpon = Uri.parse(url).buildUpon();
                buildUpon.appendQueryParameter("client_id", this.clientId);
            } else {
                JSONObject parseObject = JsonUtils.parseObject(response.getStringContent());
                if (parseObject != null) {
                    return parseObject;
                }
            }
        }
        return null;
    }

    private String buildResolveUrl(String url) {
        return apiV2Base + "resolve?url=" + url;
    }

    /**
     * The download branch and the transcoding branch are exclusive: a downloadable track yields
     * only its download entry. Metadata fields that are missing or invalid become empty strings
     * before being handed to Media.
     */
    private LoginResult parseTrack(JSONObject trackJson, String displayId, String secretToken, int apiVersion) {
        JSONObject detailsJson = trackJson;
        String trackId = trackJson.optString("id");
        String title = trackJson.optString("title");
        String trackUrl = apiBase + "tracks/" + trackId;
        List<ExtractionInfo> streams = new ArrayList<>();
        List<String> seenUrls = new ArrayList<>();
        // Both flags must be true; a downloadable track with no downloads left falls through to
        // the streaming transcodings.
        if (trackJson.optBoolean("downloadable", false) && trackJson.optBoolean("has_downloads_left", false)) {
            String downloadUrl = trackJson.optString("download_url");
            if (StringUtils.isInvalid(downloadUrl)) {
                downloadUrl = trackUrl + "/download";
            }
            seenUrls.add(downloadUrl);
            Uri.Builder buildUpon = Uri.parse(trackUrl).buildUpon();
            buildUpon.appendQueryParameter("client_id", this.clientId);
            if (!TextUtils.isEmpty(secretToken)) {
                buildUpon.appendQueryParameter("secret_token", secretToken);
            }
            // A v2 response lacks the original file details, so they are read from the v1 track
            if (apiVersion == 2) {
                // If this v1 lookup fails, the v2 JSON is used, so size and format may come out as
                // 0 and "mp3".
                detailsJson = fetchJson(buildUpon.build().toString());
                if (detailsJson == null) {
                    detailsJson = trackJson;
                }
            }
            ExtractionInfo extractionInfo = new ExtractionInfo();
            extractionInfo.setDrm(true);
            extractionInfo.setThumbnail("download");
            extractionInfo.setFileSize(detailsJson.optInt("original_content_size"));
            extractionInfo.setTitle(StringUtils.isInvalid(detailsJson.optString("original_format")) ? "mp3"
                    : detailsJson.optString("original_format"));
            extractionInfo.setUrl(downloadUrl);
            streams.add(extractionInfo);
        } else {
            JSONObject media = trackJson.optJSONObject("media");
            JSONArray transcodings;
            if (media != null) {
                transcodings = media.optJSONArray("transcodings");
            } else {
                transcodings = null;
            }
            for (int i = 0; transcodings != null && i < transcodings.length(); i++) {
                JSONObject transcoding = transcodings.optJSONObject(i);
                String transcodingUrl = transcoding.optString("url");
                // Skips empty URLs, 30-second previews and snipped transcodings, keeping only
                // full-length streams.
                if (!TextUtils.isEmpty(transcodingUrl) && !transcodingUrl.contains("/preview/") && !transcoding.optBoolean("snipped")) {
                    Uri.Builder buildUpon = Uri.parse(transcodingUrl).buildUpon();
                    buildUpon.appendQueryParameter("client_id", this.clientId);
                    if (!TextUtils.isEmpty(secretToken)) {
                        buildUpon.appendQueryParameter("secret_token", secretToken);
                    }
                    // The transcoding URL answers with JSON whose url field is the playable
                    // stream; a failed fetch just skips this transcoding.
                    JSONObject streamJson = fetchJson(buildUpon.build().toString());
                    if (streamJson != null) {
                        String streamUrl = streamJson.optString("url");
                        // Empty, already seen or preview URLs are skipped, so two transcodings
                        // pointing to one stream give one entry.
                        if (!isDuplicateUrl(seenUrls, streamUrl)) {
                            seenUrls.add(streamUrl);
                            JSONObject format = transcoding.optJSONObject("format");
                            String protocol;
                            if (format == null) {
                                protocol = null;
                            } else {
                                protocol = format.optString("protocol");
                            }
                            // A stream URL containing "/hls" is treated as HLS even when the
                            // format protocol says otherwise or is absent.
                            if ((protocol == null || !protocol.contains("hls")) && streamUrl.contains("/hls")) {
                                protocol = "hls";
                            }
                            String preset = transcoding.optString("preset");
                            String ext;
                            if (!TextUtils.isEmpty(preset)) {
                                // Takes the preset prefix as the extension, e.g. "mp3_1_0" gives
                                // "mp3"; the MIME type is used only when there is no preset.
                                ext = preset.split("_")[0];
                            } else {
                                ext = null;
                            }
                            if (ext == null) {
                                ext = HttpUtils.mimeToExtension(format == null ? "" : format.optString("mime_type"));
                            }
                            addMediaStream(streams, streamUrl, ext, protocol);
                        }
                    }
                }
            }
        }
        if (streams.isEmpty()) {
            fetchJson(trackUrl + "/streams");
        }
        String artworkUrl = trackJson.optString("artwork_url");
        if (!StringUtils.isInvalid(artworkUrl)) {
            // Requests a larger artwork size, e.g. "...-large.jpg" becomes "...-t500x500.jpg".
            artworkUrl = artworkUrl.replace("-large", "-t500x500");
        }
        String uploaderName = null;
        if (trackJson.optJSONObject("user") != null) {
            uploaderName = trackJson.optJSONObject("user").optString("username");
        }
        String parseDate = HttpUtils.normalizeDate(trackJson.optString("created_at"));
        String description = trackJson.optString("description");
        // The API gives milliseconds; integer division truncates, e.g. 215432 gives 215 seconds,
        // and a missing duration gives 0.
        long duration = trackJson.optLong("duration", 0) / 1000;
        Media media = new Media(trackId, this.argument, this.label, displayId);
        media.setThumbnailUrls(StringUtils.isInvalid(artworkUrl) ? "" : artworkUrl);
        media.setUploaderName(StringUtils.isInvalid(uploaderName) ? "" : uploaderName);
        media.setReleaseDate(StringUtils.isInvalid(parseDate) ? "" : parseDate);
        media.setTitle(StringUtils.isInvalid(title) ? "" : title);
        media.setDescription(StringUtils.isInvalid(description) ? "" : description);
        media.setDuration(duration);
        return HttpUtils.buildMediaResult(media, streams);
    }

    private boolean isDuplicateUrl(List<String> list, String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (list.contains(url)) {
            return true;
        }
        // Matches 30-second preview paths such as ".../preview/0/30/..." so such clips count as
        // duplicates and are never listed.
        if (HttpUtils.extractGroup("(/(?:preview|playlist)/0/30/)", url, 1) != null) {
            return true;
        }
        return false;
    }

    // Scrapes a client id from the scripts of the web page, last script first.
    private boolean refreshClientId() {
        List<HttpHeader> defaultHeaders = HttpUtils.createDefaultHeaders(null);
        // Collects the src of every script tag on the soundcloud.com home page.
        List<String> scriptUrls = HttpUtils.findAllGroups("<script[^>]+src=\"([^\"]+)\"", HttpUtils.getWithCookies(this.context, webBase, defaultHeaders), 1);
        Collections.reverse(scriptUrls);
        for (String scriptUrl : scriptUrls) {
            String fetchText = HttpUtils.getWithCookies(this.context, scriptUrl, defaultHeaders);
            if (!StringUtils.isInvalid(fetchText)) {
                // A client id is exactly 32 letters or digits assigned to client_id in the script;
                // the first script that has one ends the search.
                String foundClientId = HttpUtils.extractGroup("client_id\\s*:\\s*\"([0-9a-zA-Z]{32})\"", fetchText, 1);
                if (!StringUtils.isInvalid(foundClientId)) {
                    this.clientId = foundClientId;
                    // Persisting the id lets later extractor instances start with it instead of
                    // scraping again.
                    ExtractorPrefs.setLastWorkingClientId(this.context, foundClientId);
                    return true;
                }
            }
        }
        // On failure clientId keeps its old value, so the retry in fetchJson reuses it.
        return false;
    }

    @Override
    protected LoginResult computeResult() {
        String requestUrl;
        String secretToken;
        new ArrayList();
        // Error code 1 is returned when NetworkUtils reports no matching network, code 9 on
        // cancellation and code 2 when the URL does not match.
        if (!NetworkUtils.isNetworkMatching(this.context, 1)) {
            return new LoginResult(new ExtractionError(1));
        }
        if (isCancelled2()) {
            return new LoginResult(new ExtractionError(9));
        }
        NamedMatchResult matcher = NamedPattern.compile(this.urlPattern).matcher(this.argument);
        if (!matcher.find()) {
            return new LoginResult(new ExtractionError(2));
        }
        String displayId = matcher.group2("trackId");
        if (!StringUtils.isInvalid(displayId)) {
            requestUrl = apiV2Base + "tracks/" + displayId;
            secretToken = matcher.group2("secretToken");
            if (!StringUtils.isInvalid(secretToken)) {
                requestUrl = requestUrl + "?secret_token=" + secretToken;
            }
        } else {
            String uploader = matcher.group2("uploader");
            String title = matcher.group2("title");
            secretToken = matcher.group2("token");
            displayId = uploader + "/" + title;
            String path = !StringUtils.isInvalid(secretToken) ? displayId + "/" + secretToken : displayId;
            requestUrl = buildResolveUrl(webBase + path);
        }
        // Checked again right before the first request.
        if (!NetworkUtils.isNetworkMatching(this.context, 1)) {
            return new LoginResult(new ExtractionError(1));
        }
        JSONObject trackJson = fetchJson(requestUrl);
        // Records which host answered; parseTrack makes an extra v1 call for download details only
        // when this is 2.
        int apiVersion = 1;
        if (trackJson == null) {
            trackJson = fetchJson(requestUrl.replace(apiV2Base, apiBase));
        } else {
            apiVersion = 2;
        }
        if (trackJson == null) {
            return new LoginResult(new ExtractionError(9));
        }
        return parseTrack(trackJson, displayId, secretToken, apiVersion);
    }
}
