/*
 * Turns a video page address into a media result. computeResult takes the numeric id from the
 * address with urlPattern, downloads the page, and returns an error result if the page shows an
 * inline error heading. Otherwise it gathers the title, thumbnail and duration, then collects
 * stream entries from an flv_url parameter and from setVideo calls, expanding HLS playlists
 * through HttpUtils. A Media item is built only when at least one stream was found. An address
 * that does not match, or a page with no streams, yields error code 8.
 */
package xvideos.extractor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.extractor.PostPickerExtractor;
import app.extractor.HttpUtils;

import app.util2.AppUtils.StringUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.LoginResult;
import app.media3.ExtractionInfo;
import app.media3.Media;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

public class XVideosExtractor extends PostPickerExtractor {
    /**
     * Scheme and www prefix are optional; the digits right after "video" form the id group, and
     * anything after them is ignored.
     */
    private final static NamedPattern urlPattern = NamedPattern.compile("(?:https?://)?(?:www\\.)?xvideos\\.com/video(?<id>[0-9]+)(?:.*)");

    public XVideosExtractor(Context context, String url, String name) {
        super(context, url, name);
    }

    // Reads the "x hr y min z sec" text of the duration span; 0 when it cannot be parsed.
    private long parseDuration(String fullPage) {
        try {
            // Each of the three patterns makes a different unit mandatory, and each unit is read
            // from the pattern that requires it; for "1 hr 5 min 3 sec", hms gives 1, ms gives 5
            // and s gives 3.
            NamedPattern hms = NamedPattern.compile("<\\s*span[^>]*?class\\s*=\\s*\"\\s*duration[^>]*?>[^<]*?(?<hr>\\d+)\\s*hr\\s*?((?<min>\\d+)\\s*?min)?\\s*?((?<sec>\\d+)\\s*?sec)?[^<]*?<");
            NamedPattern ms = NamedPattern.compile("<\\s*span[^>]*?class\\s*=\\s*\"\\s*duration[^>]*?>[^<]*?((?<hr>\\d+)\\s*hr)?\\s*?(?<min>\\d+)\\s*?min\\s*?((?<sec>\\d+)\\s*?sec)?[^<]*?<");
            NamedPattern s = NamedPattern.compile("<\\s*span[^>]*?class\\s*=\\s*\"\\s*duration[^>]*?>[^<]*?((?<hr>\\d+)\\s*hr)?\\s*?((?<min>\\d+)\\s*?min)?\\s*?(?<sec>\\d+)\\s*?sec[^<]*?<");

            NamedMatchResult hmsMatcher = hms.matcher(fullPage);
            NamedMatchResult msMatcher = ms.matcher(fullPage);
            NamedMatchResult sMatcher = s.matcher(fullPage);
            // A unit whose pattern finds no match counts as 0, so a span holding only "45 sec"
            // yields 45.
            int hr = hmsMatcher.find() ? StringUtils.parseInt(hmsMatcher.groupOrNull("hr")) : 0;
            int min = msMatcher.find() ? StringUtils.parseInt(msMatcher.groupOrNull("min")) : 0;
            int sec = sMatcher.find() ? StringUtils.parseInt(sMatcher.groupOrNull("sec")) : 0;
            // For example, 1 hr 5 min 3 sec gives 3600 + 300 + 3 = 3903 seconds; the 60L factors
            // keep the sum in long arithmetic.
            return hr * 60L * 60 + min * 60L + sec;
        } catch (Exception ignored){}
        return 0;
    }

    @Override
    protected LoginResult computeResult() {
        // Only addresses that match urlPattern are fetched; any other address drops to error code
        // 8 at the end.
        NamedMatchResult matcher = urlPattern.matcher(this.argument);
        if (matcher.find()) {
            String itemId = matcher.group2("id");
            String fullPage = HttpUtils.getWithCookies(this.context, this.argument, null);
            String errPage = HttpUtils.extractNamedGroup("<h1 class=\"inlineError\">(?<error>.+?)</h1>", fullPage, "error");
            // An inline error heading stops extraction, and its text, converted from HTML to plain
            // text, is returned as error 12.
            if(!StringUtils.isInvalid(errPage)){
                return new LoginResult(new ExtractionError(12, HttpUtils.htmlToText(errPage)));
            }
            // The title is the page-title text before its " - XVID" suffix.
            String title = HttpUtils.getNamedGroup("<title>(?<title>.*?)\\s+-\\s+XVID", fullPage, "title");
            String thumbnail = HttpUtils.extractImageUrl(fullPage);
            long duration = parseDuration(fullPage);
            List<ExtractionInfo> streamInfo = new ArrayList<>();
            // The flv_url value runs up to the next '&'; when present it becomes the first stream
            // entry, labelled SD.
            String flvUrl = HttpUtils.extractNamedGroup("flv_url=(?<url>.+?)&", fullPage, "url");
            if(!StringUtils.isInvalid(flvUrl)){
                ExtractionInfo si = new ExtractionInfo();
                si.setDrm(true);
                si.setAutoPlay(true);
                si.setUrl(flvUrl);
                si.setThumbnail("flv-sd");
                si.setTitle("flv");
                si.setContentType("SD");
                streamInfo.add(si);
            }

            // Matches calls such as setVideoHLS('...') or setVideoUrlHigh("..."); the
            // backreference \2 makes the closing quote match the opening one, and kind holds the
            // text after setVideo.
            NamedPattern streamsPattern = NamedPattern.compile("setVideo(?<kind>[^(]+)\\(([\"\\'])(?<url>http.+?)\\2\\)");
            NamedMatchResult streamsMatcher = streamsPattern.matcher(fullPage);
            while(streamsMatcher.find()){
                String purl = streamsMatcher.group2("url");
                // Lowercasing makes the comparisons ignore the page's casing; kinds other than
                // hls, urllow and urlhigh are skipped.
                String kind = streamsMatcher.group2("kind").toLowerCase();
                if(kind.equals("hls")){
                    List<ExtractionInfo> hlsSi = HttpUtils.getHlsFormats(this.context, purl);
                    // An HLS playlist is expanded into one entry per format; a null or empty list
                    // adds nothing.
                    if(hlsSi != null && hlsSi.size() > 0) streamInfo.addAll(hlsSi);
                } else if(kind.equals("urllow") || kind.equals("urlhigh")){
                    ExtractionInfo si = new ExtractionInfo();
                    si.setDrm(true);
                    si.setAutoPlay(true);
                    si.setUrl(purl);
                    String ext = HttpUtils.getExtension(purl);
                    // Without a detectable extension the entry defaults to mp4, so a urlhigh
                    // stream with no extension is labelled "mp4-HD".
                    ext = StringUtils.isInvalid(ext) ? "mp4" : ext;
                    si.setThumbnail(String.format("%s-%s", ext, kind.equals("urllow") ? "SD" : "HD"));
                    si.setTitle(ext);
                    streamInfo.add(si);
                }
            }

            // A page with no usable stream is reported as error 8 instead of as a Media item with
            // nothing to play.
            if(streamInfo.size() > 0){
                Media item = new Media(itemId, this.argument, this.label, title);
                item.setThumbnailUrls(thumbnail);
                item.setDuration(duration);
                return HttpUtils.buildMediaResult(item, streamInfo);
            }
        }
        return new LoginResult(new ExtractionError(8));
    }
}
