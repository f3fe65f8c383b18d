/*
 * Turns a page address into a playable media result by scraping the page's HTML. computeResult
 * checks the address and fetches the page with retries. It then either hands an embedded youtube
 * play link to the Youtube extractor, or collects one stream per resolution anchor by following
 * each anchor to its iframe. parseIframeStream evaluates the iframe's script between
 * base64Polyfill and downloadLinkScript to read a download link, and readDurationSeconds parses an
 * HLS playlist for the first stream's length. The streams, plus the scraped title, thumbnail and
 * description, are packed into one result.
 */
package elritro.extractor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.ExtractionInfo;
import app.media3.ItemGroup;
import app.media3.LoginResult;
import app.media3.Media;
import media.playlist.MediaInfo;
import media.playlist.MediaInfoParser;
import media.playlist.MediaPlaylist;
import named.regex.NamedMatchResult;
import named.regex.NamedPattern;
import extractor.youtube.YoutubeExtractor;
import app.util2.AppUtils;

public class ElritroExtractor extends PostPickerExtractor {
    // atob/btoa implementations prepended to the page script before it is evaluated
    String base64Polyfill = "function atob(input){input=String(input);input=input.replace(/[ \\t\\n\\f\\r]/g,\"\");if(input.length%4==0&&/==?$/.test(input)){input=input.replace(/==?$/,\"\")}if(input.length%4==1||!/^[+/0-9A-Za-z]*$/.test(input)){return null}var output=\"\";var buffer=0;var accumulatedBits=0;for(var i=0;i<input.length;i++){buffer<<=6;buffer|=atobLookup(input[i]);accumulatedBits+=6;if(accumulatedBits==24){output+=String.fromCharCode((buffer&16711680)>>16);output+=String.fromCharCode((buffer&65280)>>8);output+=String.fromCharCode(buffer&255);buffer=accumulatedBits=0}}if(accumulatedBits==12){buffer>>=4;output+=String.fromCharCode(buffer)}else{if(accumulatedBits==18){buffer>>=2;output+=String.fromCharCode((buffer&65280)>>8);output+=String.fromCharCode(buffer&255)}}return output}function atobLookup(chr){if(/[A-Z]/.test(chr)){return chr.charCodeAt(0)-\"A\".charCodeAt(0)}if(/[a-z]/.test(chr)){return chr.charCodeAt(0)-\"a\".charCodeAt(0)+26}if(/[0-9]/.test(chr)){return chr.charCodeAt(0)-\"0\".charCodeAt(0)+52}if(chr==\"+\"){return 62}if(chr==\"/\"){return 63}}function btoa(s){var i;s=String(s);for(i=0;i<s.length;i++){if(s.charCodeAt(i)>255){return null}}var out=\"\";for(i=0;i<s.length;i+=3){var groupsOfSix=[undefined,undefined,undefined,undefined];groupsOfSix[0]=s.charCodeAt(i)>>2;groupsOfSix[1]=(s.charCodeAt(i)&3)<<4;if(s.length>i+1){groupsOfSix[1]|=s.charCodeAt(i+1)>>4;groupsOfSix[2]=(s.charCodeAt(i+1)&15)<<2}if(s.length>i+2){groupsOfSix[2]|=s.charCodeAt(i+2)>>6;groupsOfSix[3]=s.charCodeAt(i+2)&63}for(var j=0;j<groupsOfSix.length;j++){if(typeof groupsOfSix[j]==\"undefined\"){out+=\"=\"}else{out+=btoaLookup(groupsOfSix[j])}}}return out}function btoaLookup(idx){if(idx<26){return String.fromCharCode(idx+\"A\".charCodeAt(0))}if(idx<52){return String.fromCharCode(idx-26+\"a\".charCodeAt(0))}if(idx<62){return String.fromCharCode(idx-52+\"0\".charCodeAt(0))}if(idx==62){return\"+\"}if(idx==63){return\"/\"}};";
    /**
     * Appended after the page script so that evaluation leaves the decoded address in
     * downloadLink, which parseIframeStream reads back by that name. The page script must define
     * the variable being decoded, otherwise no link is read.
     */
    String downloadLinkScript = "var downloadLink=atob(_$_d2ca);";

    public ElritroExtractor(Context context, String argument, String label, List<ItemGroup> serviceInfo) {
        super(context, argument, label, serviceInfo);
    }

    @Override
    protected LoginResult computeResult() {
        if (!AppUtils.NetworkUtils.isNetworkConnected(context))
            return new LoginResult(new ExtractionError(1));
        // Only addresses with this host and the /nonton/ path are handled, and everything after
        // that path, query included, becomes the media id. Any other address falls through to the
        // final error.
        String idPatternText = "(?:https?://)?(?:www\\.)?drakor\\.id/nonton/(?<id>.*)";
        NamedPattern idPattern = NamedPattern.compile(idPatternText);
        NamedMatchResult idmr = idPattern.matcher(argument);
        if (idmr.find()) {
            String id = idmr.group2("id");
            String html = "";
            // retry until the page carries a file id
            for (int i = 0; i < 6; i++) {
                String page = HttpUtils.getWithCookies(context, argument, null);
                if (!AppUtils.StringUtils.isInvalid(page) && !page.contains("file_id=&")) {
                    html = page;
                    break;
                }
            }
            // html is still empty only when all six attempts gave an invalid page or a page whose
            // file_id was empty.
            if (TextUtils.isEmpty(html))
                return new LoginResult(new ExtractionError(1, "File id Error"));
            // A play button linking to a youtube address takes priority over the resolution list,
            // and in that case the stream list is never built.
            String url = HttpUtils.extractNamedGroup("<a[^>]*?href=\"(?<url>.*?youtube.*)\"[^>]*?class=\"btn-play\"></a>", html, "url");
            if (!AppUtils.StringUtils.isInvalid(url)) {
                // The work is delegated to the first configured group named exactly "Youtube"; if
                // there is none, control drops to the final error return.
                for (ItemGroup item : items) {
                    if (item.getName().equals("Youtube"))
                        return new YoutubeExtractor(context, url, "Youtube", item).executeSync();
                }
            } else {
                // Each match is an anchor whose href names an element id and whose text is a
                // resolution of at least three digits followed by p or P, for example "720p".
                // "72p" and "HD" do not match.
                NamedPattern serverPattern = NamedPattern.compile("<a[^>]+?href=\"#(?<ifameId>.+?)\"[^>]*?>\\s*(?<resolution>[\\d]{3,}[pP])\\s*</a>");
                NamedMatchResult serverRes = serverPattern.matcher(html);
                List<ExtractionInfo> streams = new ArrayList<>();
                while (serverRes.find()) {
                    String frameId = serverRes.group2("ifameId");
                    String resolution = serverRes.group2("resolution");
                    // The frame id is placed into the pattern as text to find the div with that id
                    // and the first iframe after it. The quote backreference lets either single-
                    // or double-quoted src values match.
                    NamedPattern framePattern = NamedPattern.compile(String.format("(?s)<div[^>]+?id=\"%s\".*?<iframe[^>]+?src=(?<quote>[\"'])(?<url>.*?)\\k<quote>", frameId));
                    NamedMatchResult frameRes = framePattern.matcher(html);
                    if (frameRes.find()) {
                        String fileUrl = frameRes.group2("url");
                        ExtractionInfo info = parseIframeStream(fileUrl, resolution);
                        // Anchors whose iframe yields no link are skipped, so streams holds at
                        // most one entry per anchor, in page order.
                        if (info != null)
                            streams.add(info);
                    }
                }
                if (!streams.isEmpty()) {
                    long duration = 0;
                    ExtractionInfo info = streams.get(0);
                    // Only the first stream is probed, and only when parseIframeStream marked it
                    // with the "hls" cookie; otherwise the duration stays 0.
                    if ("hls".equalsIgnoreCase(info.getCookie()))
                        duration = readDurationSeconds(info.getUrl());
                    String thumbnail = HttpUtils.extractImageUrl(html);
                    String title = HttpUtils.extractNamedGroup("<div class=\"container v-center text-center\">\\s*?<h3>(?<title>.*)</h3>", html, "title");
                    // Title fallback order: the heading div, then the <title> tag, then "ElritroId
                    // Video -" plus the id.
                    if (TextUtils.isEmpty(title))
                        if (TextUtils.isEmpty(title = HttpUtils.extractNamedGroup("<title>(?<title>.*?)</title>", html, "title")))
                            title = "ElritroId Video -" + id;
                    String finalThumb;
                    if (TextUtils.isEmpty(thumbnail)) {
                        String thumbRegex = "(?s)<div class=\"image\"></div>\\s*<img[^>]?src=\"(?<thumb>.*?)\"";
                        finalThumb = HttpUtils.extractNamedGroup(thumbRegex, html, "thumb");
                    } else finalThumb = thumbnail;
                    String description = HttpUtils.extractMetaContent("description", html, "desc");
                    Media media = new Media(id, argument, label, title);
                    media.setDescription(description);
                    media.setDuration(duration);
                    media.setThumbnailUrls(finalThumb);
                    return HttpUtils.buildMediaResult(media, streams);
                }
            }
        }
        // Reached when the address does not match, when no Youtube group exists, or when no stream
        // was found. The result uses code 8 while still online and the same code 1 as the opening
        // check when offline.
        return new LoginResult(new ExtractionError(AppUtils.NetworkUtils.isNetworkConnected(context) ? 8 : 1));
    }

    /**
     * Returns null when the iframe page, its script block or the evaluated link is missing or
     * invalid, or when evaluation throws.
     */
    private ExtractionInfo parseIframeStream(String url, String resolution) {
        if (AppUtils.StringUtils.isInvalid(resolution))
            resolution = "HD";
        ExtractionInfo info = null;
        String html = HttpUtils.getWithCookies(context, url, null);
        if (!AppUtils.StringUtils.isInvalid(html)) {
            // The script tag must carry no attributes and must have at least one character before
            // the first "var wow_image". The capture runs from that declaration to the closing
            // tag.
            NamedMatchResult matchResult = NamedPattern.compile("(?s)<script>[^<]+?(?<crpytjs>var[\\s]*wow_image[\\s\\S]*?)</script>").matcher(html);
            if (matchResult.find()) {
                String jsContent = matchResult.group2("crpytjs");
                // The order matters: the polyfill defines atob first, the page script then sets
                // its variables, and the appended line decodes into downloadLink.
                String totalContent = base64Polyfill + jsContent + downloadLinkScript;
                try {
                    Object obj = ExtractorLibInitiator.getCommunicator().runJavaScriptVariable(false, totalContent, "downloadLink");
                    if (obj != null) {
                        String downloadLink = obj.toString();
                        if (!AppUtils.StringUtils.isInvalid(downloadLink)) {
                            String ext = HttpUtils.getExtension(downloadLink);
                            info = new ExtractionInfo();
                            info.setUrl(downloadLink);
                            info.setContentType(resolution);
                            // A link with no extension, or one ending in m3u8, is treated as HLS.
                            // The cookie field carries that marker, and computeResult checks it
                            // before reading the duration.
                            if (AppUtils.StringUtils.isInvalid(ext) || ext.equalsIgnoreCase("m3u8"))
                                info.setCookie("hls");
                            info.setTitle("mp4");
                            info.setDrm(true);
                            info.setAutoPlay(true);
                            info.setThumbnail("mp4");
                            return info;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return info;
    }

    /**
     * Returns whole seconds, or 0 when the fetch or parse fails or the result is not a media
     * playlist. A null body makes getBytes throw, and that exception is caught here.
     */
    private long readDurationSeconds(String url) {
        try {
            String text = HttpUtils.getWithCookies(context, url, null);
            MediaInfoParser parser = new MediaInfoParser();
            MediaInfo mediaInfo = parser.parse(Uri.parse(url), new ByteArrayInputStream(text.getBytes("UTF-8")));
            if (mediaInfo instanceof MediaPlaylist) {
                MediaPlaylist mediaPlaylist = (MediaPlaylist) mediaInfo;
                // The microseconds are divided as a float and then truncated: for example,
                // 125,500,000 µs gives 125.5, which becomes 125 seconds.
                return (long) (mediaPlaylist.durationUs / 1000000f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
