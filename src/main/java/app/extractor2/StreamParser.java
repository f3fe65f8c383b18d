/*
 * Turns the streaming data of a player response into ExtractionInfo entries, and reads storyboard
 * specs into page layouts. A stream with no plain URL gets one rebuilt from its signature cipher,
 * with the signature decoded by SignatureDecoder. Its n query value is swapped for NParamDecoder's
 * output when that succeeds, and its mime type, size, bitrate and quality fields are then copied
 * in. A small access-ordered map, shared by the whole process under its own lock, keeps recent
 * responses by video id. extractVideoId reads ids with the site's patterns, else with
 * YoutubeParser.
 */
package app.extractor2;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.extractor.HttpUtils;
import app.media3.ExtractionInfo;
import app.media3.PageLayout;
import app.network.RequestExecutor;
import app.util2.AppUtils.StringUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONObject;

import youtube.parser.YoutubeParser;

/**
 * Reads the streams of a player response into formats, with scrambled signatures and n values
 * decoded through the player script, and keeps the last watch pages for the loaders that read
 * them again.
 */
public class StreamParser {
    /**
     * The last YouTube page a loader fetched.
     */
    public static String cachedPlayerUrl;

    private static final int MAX_CACHED = 8;
    /**
     * The true third argument makes the map access-ordered, so a get counts as a use. When a ninth
     * id is put, the entry least recently put or read is dropped, so the map never holds more than
     * MAX_CACHED entries.
     */
    private static final Map<String, String> responses = new LinkedHashMap<String, String>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > MAX_CACHED;
        }
    };

    public static void cacheResponse(String videoId, String response) {
        // A null id or an invalid response is ignored, so an existing entry is never overwritten
        // with nothing.
        if (videoId == null || StringUtils.isInvalid(response)) {
            return;
        }
        synchronized (responses) {
            responses.put(videoId, response);
        }
    }

    public static String getCachedResponse(String videoId) {
        // Even a read takes the lock, because get reorders an access-ordered map.
        synchronized (responses) {
            return videoId == null ? null : responses.get(videoId);
        }
    }

    /**
     * The id from the first of the site's patterns that matches (its "id" group, else its first
     * group), else the one the watch URL forms give.
     */
    public static String extractVideoId(String url, List<String> patterns) {
        if (StringUtils.isInvalid(url)) {
            return null;
        }
        if (patterns != null) {
            for (String pattern : patterns) {
                // Each pattern is compiled again on every call. Any exception from compiling or
                // matching one pattern skips just that pattern, and the loop goes on.
                try {
                    NamedMatchResult matcher = NamedPattern.compile(pattern).matcher(url);
                    if (matcher.find()) {
                        // A pattern without an "id" group falls back to group 1. A match whose id
                        // is invalid lets the next pattern try.
                        String id = matcher.groupOrNull("id");
                        if (StringUtils.isInvalid(id)) {
                            id = matcher.groupOrNull(1);
                        }
                        if (!StringUtils.isInvalid(id)) {
                            return id;
                        }
                    }
                } catch (Exception ignored) {
                    // a pattern this engine can't read is skipped
                }
            }
        }
        // Reached when no patterns are given or none yields an id.
        return YoutubeParser.extractVideoId(url);
    }

    /**
     * A manifest URL carrying its signature scrambled in an "/s/" path part gets it decoded in a
     * "/signature/" part. Other URLs come back as given; one that can't be decoded gives null.
     */
    public static String decodeSignatureUrl(String url, SignatureDecoder decoder, String playerJsUrl) {
        if (StringUtils.isInvalid(url)) {
            return url;
        }
        // The value runs up to the next "/". For example, ".../s/ABC.DEF/sparams/..." gives
        // "ABC.DEF".
        NamedMatchResult matcher = NamedPattern.compile("/s/(?<s>[^/]+)").matcher(url);
        if (!matcher.find()) {
            return url;
        }
        String signature = decoder.decode(playerJsUrl, matcher.groupOrNull("s"));
        if (StringUtils.isInvalid(signature)) {
            return null;
        }
        // Only the first "/s/" match is decoded, but replace rewrites every occurrence of that
        // text in the URL.
        return url.replace("/s/" + matcher.groupOrNull("s"), "/signature/" + signature);
    }

    /**
     * Progressive and adaptive formats of the streaming data. A stream whose signature or n value
     * can't be decoded is left out.
     */
    public static List<ExtractionInfo> parseStreams(JSONObject streamingData, String playerJsUrl,
                                                    SignatureDecoder signatureDecoder,
                                                    NParamDecoder nDecoder,
                                                    FormatSelector formatSelector,
                                                    RequestExecutor executor) {
        // A list is always returned, empty when there is no streaming data. Progressive formats
        // come before adaptive ones, each in the order of its array.
        List<ExtractionInfo> formats = new ArrayList<>();
        if (streamingData == null) {
            return formats;
        }
        for (String key : new String[]{"formats", "adaptiveFormats"}) {
            JSONArray streams = streamingData.optJSONArray(key);
            if (streams == null) {
                continue;
            }
            for (int i = 0; i < streams.length(); i++) {
                JSONObject stream = streams.optJSONObject(i);
                // A non-object entry, or a stream that parseStream rejects, is skipped without
                // stopping the loop.
                ExtractionInfo info = stream == null ? null
                        : parseStream(stream, playerJsUrl, signatureDecoder, nDecoder, formatSelector);
                if (info != null) {
                    formats.add(info);
                }
            }
        }
        return formats;
    }

    private static ExtractionInfo parseStream(JSONObject stream, String playerJsUrl,
                                              SignatureDecoder signatureDecoder,
                                              NParamDecoder nDecoder,
                                              FormatSelector formatSelector) {
        String itag = stream.optString("itag");
        String url = stream.optString("url");
        if (StringUtils.isInvalid(url)) {
            // signatureCipher is read when the key is present; the cipher key is read only when it
            // is absent.
            String cipher = stream.optString("signatureCipher", stream.optString("cipher"));
            if (StringUtils.isInvalid(cipher)) {
                return null;
            }
            // The cipher is a URL-encoded query such as "s=...&sp=sig&url=...". Prefixing "?" lets
            // Uri decode its parameters.
            Uri query = Uri.parse("?" + cipher);
            String signature = signatureDecoder.decode(playerJsUrl, query.getQueryParameter("s"));
            url = query.getQueryParameter("url");
            if (StringUtils.isInvalid(signature) || StringUtils.isInvalid(url)) {
                return null;
            }
            // sp names the query parameter that takes the decoded signature, and "signature" is
            // used when sp is missing or empty. For example, sp=sig appends "sig=<decoded>" to the
            // URL.
            String parameter = query.getQueryParameter("sp");
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter(TextUtils.isEmpty(parameter) ? "signature" : parameter, signature)
                    .build().toString();
        }
        // The n value is swapped only when decoding gives a result. Otherwise the stream is kept
        // with its n unchanged, and every "n=<value>" text in the URL is replaced alike.
        String n = Uri.parse(url).getQueryParameter("n");
        if (!StringUtils.isInvalid(n)) {
            String decoded = nDecoder.decode(playerJsUrl, n);
            if (!StringUtils.isInvalid(decoded)) {
                url = url.replace("n=" + n, "n=" + decoded);
            }
        }

        ExtractionInfo info = new ExtractionInfo();
        // Fields set after this call override anything it set. A NumberFormatException from it is
        // ignored, and parsing goes on with the stream's own fields.
        try {
            formatSelector.applyItagProfile(itag, info);
        } catch (NumberFormatException ignored) {
            // no itag: the stream's own fields below are all there is
        }
        info.setUrl(url);
        info.setThumbnail(itag);
        String mimeType = stream.optString("mimeType");
        // For "audio/webm; codecs="opus"" the groups are type audio, ext webm and codecs opus. The
        // codecs part is optional, and a mime type that doesn't match leaves all these fields
        // unset.
        NamedMatchResult mime = NamedPattern.compile("(?<type>\\w+)/(?<ext>[\\w-]+)(?:;\\s*codecs=\"(?<codecs>[^\"]*)\")?").matcher(mimeType);
        if (mime.find()) {
            boolean video = "video".equals(mime.groupOrNull("type"));
            String[] codecs = mime.groupOrNull("codecs") == null ? new String[0] : mime.groupOrNull("codecs").split(",\\s*");
            info.setLanguage(mimeType.split(";")[0]);
            // Audio in mp4 is labelled m4a, and every other type keeps its subtype; for example,
            // video/webm gives webm.
            info.setTitle("audio".equals(mime.groupOrNull("type")) && "mp4".equals(mime.groupOrNull("ext")) ? "m4a" : mime.groupOrNull("ext"));
            info.setAutoPlay(video);
            // This flag is set for any audio stream and for a video stream listing two or more
            // codecs. For "video/mp4; codecs="avc1, mp4a"" the description becomes avc1 and the
            // cover URL mp4a. A video with one codec gets only the description, and audio gets
            // only the cover URL from its last codec.
            info.setDrm(!video || codecs.length > 1);
            if (video && codecs.length > 0) {
                info.setDescription(codecs[0]);
            }
            if (codecs.length > 0 && (!video || codecs.length > 1)) {
                info.setCoverUrl(codecs[codecs.length - 1]);
            }
        }
        // Height is read only when width is present, and a missing height gives 0.
        if (stream.has("width")) {
            info.setChannels(stream.optInt("width"));
            info.setFrameRate(stream.optInt("height"));
        }
        if (stream.has("fps")) {
            info.setBitrate(stream.optInt("fps"));
        }
        // averageBitrate takes precedence over bitrate. A video entry keeps the value whole as its
        // end time; any other entry gets it divided by 1000 as its duration, so 128000 gives 128.
        // A missing or zero bitrate sets neither.
        long bitrate = stream.optLong("averageBitrate", stream.optLong("bitrate"));
        if (bitrate > 0) {
            if (info.isAutoPlay()) {
                info.setEndTime(bitrate);
            } else {
                info.setDuration(bitrate / 1000);
            }
        }
        info.setFileSize(StringUtils.parseLong(stream.optString("contentLength")));
        // qualityLabel is preferred. A stream without it falls back to audioQuality, and with
        // neither the content type stays unset.
        if (!StringUtils.isInvalid(stream.optString("qualityLabel"))) {
            info.setContentType(stream.optString("qualityLabel"));
        } else if (!StringUtils.isInvalid(stream.optString("audioQuality"))) {
            info.setContentType(stream.optString("audioQuality"));
        }
        return info;
    }

    /**
     * The finest level of a storyboard spec: its base URL, then one "width#height#count#columns#
     * rows#interval#name#sigh" block per level, all split by "|". Null when the spec is missing
     * or malformed.
     */
    public static PageLayout parseStoryboard(String spec) {
        if (StringUtils.isInvalid(spec)) {
            return null;
        }
        String[] parts = spec.split("\\|");
        if (parts.length < 2) {
            return null;
        }
        // Levels are numbered from 0 after the base URL, so the last block is at level blocks
        // minus one: a spec with three blocks gives level 2.
        int level = parts.length - 2;
        String[] values = parts[parts.length - 1].split("#");
        if (values.length < 8) {
            return null;
        }
        try {
            int width = Integer.parseInt(values[0]);
            int height = Integer.parseInt(values[1]);
            int count = Integer.parseInt(values[2]);
            int columns = Integer.parseInt(values[3]);
            int rows = Integer.parseInt(values[4]);
            int interval = Integer.parseInt(values[5]);
            String name = values[6];
            String sigh = values[7];
            // Pages are the frame count divided by the cells per page, rounded up: 100 frames on a
            // 5 by 5 grid give 4 pages, and 101 give 5. A zero grid counts as one cell, so the
            // division can't be by zero.
            int perPage = Math.max(columns * rows, 1);
            int pages = (count + perPage - 1) / perPage;
            List<String> urls = new ArrayList<>();
            for (int page = 0; page < pages; page++) {
                // $L takes the level, and $N takes the block's name, whose own $M takes the page
                // number. For example, level 2, name "M$M" and page 3 put "M3" in place of $N.
                String url = parts[0].replace("$L", String.valueOf(level))
                        .replace("$N", name.replace("$M", String.valueOf(page)));
                // Each page URL gets the block's sigh value added as a query parameter.
                urls.add(HttpUtils.appendParams(url, Collections.singletonMap("sigh", sigh)));
            }
            return new PageLayout(urls, width, height, columns, rows, interval);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
