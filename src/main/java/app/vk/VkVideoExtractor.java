/*
 * Extracts playable formats, subtitles and metadata for a VK video or clip URL. computeResult
 * checks the network and cancellation, then VideoInfoParser matches the URL. A video id is posted
 * to the al_video endpoint through VkApiClient.callApi, while an ext.php embed URL is fetched as
 * HTML and scanned for error messages by checkPageError. The page HTML then goes through the
 * embed-URL finders of four other extractors, and the first URL found is returned inside an
 * ExtractionError. Otherwise the first player params object supplies direct, HLS, DASH and RTMP
 * formats plus subtitles and metadata, which HttpUtils.buildMediaResult combines.
 */
package app.vk;

import android.content.Context;
import android.text.TextUtils;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorlibstatic.net.PostData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.extractor.ExtractorException;
import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.Subtitle;
import app.text.HtmlDecoder;
import extractor.dailymotion.DailyMotionExtractor;
import com.dalmera.extractorplugin.internal.model.ExtractionError;
import named.regex.NamedMatchResult;
import named.regex.NamedPattern;
import extractor.youtube.YoutubeExtractor;
import renritec.RenritecExtractor;
import vimeo.VimeoExtractor;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class VkVideoExtractor extends PostPickerExtractor {
    public VkVideoExtractor(Context context, String param, String quality) {
        super(context, param, quality);
    }

    @Override
    protected LoginResult computeResult() {
        // Fails early, before any request, with error 1 when the network check with argument 1
        // fails and with error 9 when cancelled.
        if (!AppUtils.NetworkUtils.isNetworkMatching(context, 1)) {
            return new LoginResult(new ExtractionError(1));
        } else if (isCancelled2()) {
            return new LoginResult(new ExtractionError(9));
        }
        // A fresh parser handles argument on each call.
        return new VideoInfoParser().parseVideoPage(argument);
    }

    /**
     * Both helpers are non-static inner classes, so they reach the outer task's context, argument
     * and label, and extending VkApiClient gives this parser callApi and checkPageError.
     */
    class VideoInfoParser extends VkApiClient {

        public LoginResult parseVideoPage(String videoUrl) {
            // The first alternative matches ext.php embeds and captures embed_query, oid and id,
            // e.g. oid=-123&id=456. The second matches video or clip paths with videoid such as
            // -123_456, plus an optional list id that is either hex or ln- followed by letters and
            // digits. The pattern is compiled on every call.
            final NamedPattern _VALID_URL = NamedPattern.compile("(?:https?://)?(?:(?:(?:(?:m|new)\\.)?vk\\.com/video_|(?:www\\.)?daxab\\.com/)ext\\.php\\?" +
                    "(?<embed_query>.*?\\boid=(?<oid>-?\\d+).*?\\bid=(?<id>\\d+).*)|" +
                    "(?:(?:(?:m|new)\\.)?vk\\.com/(?:.+?\\?.*?z=)?(?:video|clip)|(?:www\\.)?daxab\\.com/embed/)(?<videoid>-?\\d+_\\d+)(?:.*\\blist=(?<list_id>([\\da-f]+)|(ln-[\\da-zA-Z]+)))?)");
            final NamedMatchResult result = _VALID_URL.matcher(videoUrl);
            // find accepts a match anywhere in the text; no match gives error 2.
            if(!result.find()) {
                return new LoginResult(new ExtractionError(2));
            }

            String videoId = result.groupOrNull("videoid");
            String pageHtml;
            JSONObject mvData, playerObj = null;

            // A videoid means the second alternative matched, e.g. vk.com/video-123_456?list=ab12
            // posts act=show, video=-123_456 and list=ab12.
            if (!AppUtils.StringUtils.isInvalid(videoId)) {
                List<PostData> postData = new ArrayList<>();
                postData.add(new PostData("act", "show"));
                postData.add(new PostData("video", videoId));
                String listId = result.groupOrNull("list_id");
                if (listId != null) {
                    postData.add(new PostData("list", listId));
                }
                try {
                    // callApi also appends al=1 to this postData list before sending.
                    JSONArray array = callApi("al_video", videoId, postData);
                    if (array == null) {
                        return new LoginResult(new ExtractionError(8));
                    }
                    // Element 1 of the returned array is used as page HTML, and the last element
                    // is read for mvData and player.
                    pageHtml = array.optString(1);
                    JSONObject o = array.optJSONObject(array.length()-1);
                    mvData = AppUtils.JsonUtils.optObject(o,"mvData");
                    playerObj = AppUtils.JsonUtils.optObject(o, "player");
                }catch (ExtractorException e) {
                    pageHtml = null;
                    mvData = null;
                    if(e.code == 12) {
                        return new LoginResult(new ExtractionError(12, e.getMessage()));
                    } if(e.code == 14) {
                        return new LoginResult(new ExtractionError(14));
                    }
                }
            }else {
                // Embed branch: the id is built as oid_id, e.g. oid -1 and id 2 give -1_2, and the
                // page is fetched over http with cookies.
                List<HttpHeader> headers = HttpUtils.createDefaultHeaders(null);
                videoId = String.format("%s_%s", result.groupOrNull("oid"), result.groupOrNull("id"));
                String url = String.format("http://vk.com/video_ext.php?%s", result.groupOrNull("embed_query"));
                pageHtml = HttpUtils.getWithCookies(context, url, headers);
                // The first pattern that matches supplies group 1 as a message, and any valid
                // message ends in error 12 carrying that text.
                String err = HttpUtils.findFirstGroup(new String[]{
                        "(?s)<!><div[^>]+class=\"video_layer_message\"[^>]*>(.+?)</div>",
                        "(?s)<div[^>]+id=\"video_ext_msg\"[^>]*>(.+?)</div>"
                }, pageHtml, 1);
                if(!AppUtils.StringUtils.isInvalid(err)) {
                    return new LoginResult(new ExtractionError(12, err));
                }

                LoginResult e = checkPageError(pageHtml);
                if(e != null) {
                    return e;
                }

                // Reads the playerParams object literal from an inline script; the pattern needs a
                // semicolon and a newline after the closing brace. mvData stays null, so the
                // duration fallback below becomes 0.
                playerObj = AppUtils.JsonUtils.parseObject(HttpUtils.getGroup("var\\s+playerParams\\s*=\\s*(\\{.+?\\})\\s*;\\s*\\n", pageHtml, 1));
                mvData = null;
            }

            // The embed finders run in a fixed order and the first non-empty URL wins; only the
            // fourth result is HTML-decoded.
            String microformat = YoutubeExtractor.extractEmbedUrl(pageHtml);
            if(!TextUtils.isEmpty(microformat)) {
                return new LoginResult(new ExtractionError(microformat));
            }

            microformat = VimeoExtractor.getEmbedUrl(videoUrl, pageHtml);
            if(!TextUtils.isEmpty(microformat)) {
                return new LoginResult(new ExtractionError(microformat));
            }

            microformat = DailyMotionExtractor.extractEmbedUrl(pageHtml);
            if(!TextUtils.isEmpty(microformat)) {
                return new LoginResult(new ExtractionError(microformat));
            }

            microformat = RenritecExtractor.findEmbedUrl(pageHtml);
            if(!TextUtils.isEmpty(microformat)) {
                return new LoginResult(new ExtractionError(HtmlDecoder.decode(microformat)));
            }

            // Formats come from element 0 of the player's params array; without it the result is
            // error 8.
            JSONObject formatsArr = AppUtils.JsonUtils.getAs(playerObj, "params,0", JSONObject.class);
            if(formatsArr == null) {
                return new LoginResult(new ExtractionError(8));
            }

            Iterator<String> keys = formatsArr.keys();
            String hls = null, dash = null, link;
            List<ExtractionInfo> formats = new ArrayList<>();
            while (keys.hasNext()) {
                String key = keys.next();
                link = formatsArr.optString(key);
                // Only values starting with http, // or rtmp count as links, so numeric or text
                // params are skipped.
                if(!link.startsWith("http") && !link.startsWith("//") && !link.startsWith("rtmp")) {
                    continue;
                }
                // Matching uses prefixes and substrings, e.g. key url720 gives height 720 and
                // content type 720P. Keys such as extra_data have no digits and take whatever
                // getGroup returns for no match.
                if (key.startsWith("url") || key.startsWith("cache") || AppUtils.StringUtils.containsAny(key, "extra_data", "live_mp4", "postlive_mp4")) {
                    String height = HttpUtils.getGroup("^(?:url|cache)(\\d+)", key, 1);
                    ExtractionInfo format = new ExtractionInfo();
                    format.setUrl(link);
                    format.setThumbnail(key);
                    format.setAutoPlay(true);
                    format.setDrm(true);
                    format.setContentType(height + "P");
                    format.setTitle("mp4");
                    format.setFormats(HttpUtils.getBrowserHeaders(argument));
                    formats.add(format);
                }else if (AppUtils.StringUtils.containsAny(key, "hls", "hls_ondemand")) {
                    // Each HLS key overwrites hls, so the last one seen is passed on, while the
                    // variants of every HLS link are appended.
                    hls = link;
                    List<ExtractionInfo> l = HttpUtils.getHlsFormats(context, link);
                    if(l != null) {
                        for(ExtractionInfo f : l) {
                            f.setFormats(HttpUtils.getBrowserHeaders(argument));
                            formats.add(f);
                        }
                    }
                }else if (AppUtils.StringUtils.containsAny(key, "dash_webm", "dash_sep", "dash_ondemand")) {
                    // As with HLS, the last DASH link is kept and the formats of each DASH link
                    // are added.
                    dash = link;
                    List<ExtractionInfo> l = HttpUtils.getFormatsFromUrl(context, link);
                    for(ExtractionInfo f : l) {
                        f.setFormats(HttpUtils.getBrowserHeaders(argument));
                        formats.add(f);
                    }
                }else if (key.equals("rtmp")) {
                    ExtractionInfo format = new ExtractionInfo();
                    format.setUrl(link);
                    format.setThumbnail(key);
                    format.setAutoPlay(true);
                    format.setDrm(true);
                    format.setTitle("flv");
                    format.setFormats(HttpUtils.getBrowserHeaders(argument));
                    formats.add(format);
                }
            }

            // Subtitles come from the same params object, each with its list index as id and the
            // fixed value bcc, and the URL goes through resolveProtocolRelative with https.
            JSONArray subsArr = formatsArr.optJSONArray("subs");
            List<Subtitle> subs = new ArrayList<>();
            if(subsArr != null) {
                for(int i=0;i<subsArr.length();i++) {
                    JSONObject sub = subsArr.optJSONObject(i);
                    String url = sub.optString("url");
                    String lang = sub.optString("lang");
                    String name = sub.optString("manifest_name");
                    subs.add(new Subtitle(String.valueOf(i), "bcc", HttpUtils.resolveProtocolRelative(url, "https"), lang, null, false, name, null, false, false));
                }
            }

            // Without md_title the title falls back to e.g. VK Video #-123_456, and the result is
            // HTML-decoded either way.
            String title = HtmlDecoder.decode(formatsArr.optString("md_title", String.format("VK Video #%s", videoId)));
            String date = formatsArr.optString("date");
            if(TextUtils.isEmpty(date)) {
                // Falls back to the page's mv_info_date text, cut at the next tag or the word
                // from.
                date = HttpUtils.getGroup("class=[\"\\']mv_info_date[^>]+>([^<]+)(?:<|from)", pageHtml, 1);
            }

            Media media = new Media(videoId, argument, label, title);
            media.setThumbnailUrls(formatsArr.optString("jpg"));
            // Duration comes from params, then from mvData, else 0.
            media.setDuration(formatsArr.optInt("duration", mvData == null ? 0 : mvData.optInt("duration")));
            // The view count is scraped as digits with commas or dots from mv_views_count.
            media.setViewCount(AppUtils.StringUtils.parseInt(HttpUtils.getGroup("class=[\"\\']mv_views_count[^>]+>\\s*([\\d,.]+)", pageHtml, 1)));
            media.setReleaseDate(HttpUtils.normalizeDate(date));
            media.setLikeCount(formatsArr.optInt("likes"));
            media.setUploaderName(formatsArr.optString("md_author"));
            // Only a live value of exactly 2 marks the media as live.
            media.setLive(formatsArr.optInt("live") == 2);
            return HttpUtils.buildMediaResult(media, formats, subs, hls, dash);
        }

    }

    class VkApiClient {

        public JSONArray callApi(String section, String videoId, List<PostData> postData) throws ExtractorException {
            String sp = String.format("https://vk.com/%s.php", section);
            postData.add(new PostData("al", "1"));
            List<HttpHeader> headers = HttpUtils.createDefaultHeaders(sp);
            headers.add(new HttpHeader("X-Requested-With", "XMLHttpRequest"));

            HttpResponse httpResponse = HttpUtils.sendRequest(context, sp, headers, false, postData, true);
            JSONObject responseObj = AppUtils.JsonUtils.parseObject(httpResponse == null ? null : httpResponse.getStringContent());
            JSONArray data = AppUtils.JsonUtils.getAs(responseObj, "payload", JSONArray.class);
            // A missing payload or unparsable reply returns null, payload[0] 3 throws code 14 and
            // payload[0] 8 throws code 12 with an empty message.
            if(data == null) {
                return null;
            }else if(data.optInt(0) == 3){
                throw new ExtractorException(14);
            }else if (data.optInt(0) == 8) {
                throw new ExtractorException("", 12, true);
            }
            // Otherwise payload[1] is returned, or null when that element is not an array.
            data = data.optJSONArray(1);
            return data;
        }

        /**
         * Patterns are tried in order and the first match decides the error: security check 13,
         * login prompt or access denied 14, removed, unavailable, deleted, blocked-author or
         * unknown error 15, region 6. No match returns null.
         */
        public LoginResult checkPageError(String pageHtml) {
            NamedPattern p = NamedPattern.compile("<!>/login\\.php\\?.*\\bact=security_check");
            if (p.matcher(pageHtml).find()) {
                return new LoginResult(new ExtractionError(13));
            }
            p = NamedPattern.compile("<!>Please log in or <");
            if (p.matcher(pageHtml).find()) {
                return new LoginResult(new ExtractionError(14));
            }
            p = NamedPattern.compile(">The video .*? was removed from public access by request of the copyright holder.<");
            if (p.matcher(pageHtml).find()) {
                return new LoginResult(new ExtractionError(15));
            }
            // Russian-language variants of the messages map to the same codes as their English
            // forms.
            p = NamedPattern.compile(">Видеозапись .*? была изъята из публичного доступа в связи с обращением правообладателя.<");
            if (p.matcher(pageHtml).find()) {
                return new LoginResult(new ExtractionError(15));
            }
            p = NamedPattern.compile("<!>Unknown error");
            if (p.matcher(pageHtml).find()) {
                return new LoginResult(new ExtractionError(15));
            }
            p = NamedPattern.compile("<!>Видео временно недоступно");
            if (p.matcher(pageHtml).find()) {
                return new LoginResult(new ExtractionError(15));
            }
            p = NamedPattern.compile("<!>This video is no longer available, because its author has been blocked.");
            if (p.matcher(pageHtml).find()) {
                return new LoginResult(new ExtractionError(15));
            }
            p = NamedPattern.compile("<!>This video is no longer available, because it has been deleted.");
            if (p.matcher(pageHtml).find()) {
                return new LoginResult(new ExtractionError(15));
            }
            p = NamedPattern.compile("<!>Видеозапись недоступна, так как её автор был заблокирован.");
            if (p.matcher(pageHtml).find()) {
                return new LoginResult(new ExtractionError(15));
            }
            p = NamedPattern.compile("<!>Access denied");
            if (p.matcher(pageHtml).find()) {
                return new LoginResult(new ExtractionError(14));
            }
            // Region restriction is checked last and maps to error 6.
            p = NamedPattern.compile("<!>The video .+? is not available in your region.");
            if (p.matcher(pageHtml).find()) {
                return new LoginResult(new ExtractionError(6));
            }

            return null;
        }
    }

}
