/*
 * Turns a CCTV, CNTV or ncpa-classic page URL into a media result. `computeResult` checks the URL
 * shape, fetches the page and finds a hexadecimal video guid in its scripts. It then queries the
 * video info API with that guid and expands the manifest's `hls_h5e_url` playlist into formats.
 * Each format gets a quality label from the bitrate in its URL and is re-pointed at the origin of
 * `hls_url`. Title, duration, thumbnail and description are attached last. Every failure returns
 * error 9 when the device reports a network connection and 1 otherwise.
 */
package app.cctv;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONObject;
import app.util2.AppUtils;

public class CctvVideoExtractor extends PostPickerExtractor
{
    /**
     * Matches the site hosts and captures the last path segment before an optional "/index" and
     * ".html"/".shtml", a query, a fragment or the end. For example, ".../2019/VIDE123.shtml"
     * gives id "VIDE123". `computeResult` only uses it to accept or reject the URL.
     */
    private NamedPattern urlPattern = NamedPattern.compile("https?://(?:(?:[^/]+)\\.(?:cntv|cctv)\\.(?:com|cn)|(?:www\\.)?ncpa-classic\\.com)/(?:[^/]+/)*?(?<id>[^/?#&]+?)(?:/index)?(?:\\.s?html|[?#&]|$)");

    public CctvVideoExtractor(Context context, String siteUrl, String siteName) {
        super(context, siteUrl, siteName);
    }

    @Override
    protected LoginResult computeResult()
    {
        NamedMatchResult matcher = urlPattern.matcher(argument);

        if (!matcher.find())
            return new LoginResult(new ExtractionError(AppUtils.NetworkUtils.isNetworkConnected(context) ? 9 : 1));

        String html = HttpUtils.getWithCookies(context, argument, HttpUtils.createDefaultHeaders(null));
        // The patterns are tried in order, and group 1 of the first that matches the page HTML
        // becomes the guid used as the API's pid.
        String id = HttpUtils.findFirstMatch(new String[]{"var\\s+video_guid\\s*=\\s*[\"']([\\da-fA-F]+)", "var\\s+guid\\s*=\\s*[\"']([\\da-fA-F]+)", "videoCenterId[\"']\\s*,\\s*[\"']([\\da-fA-F]+)", "changePlayer\\s*\\(\\s*[\"']([\\da-fA-F]+)", "load[Vv]ideo\\s*\\(\\s*[\"']([\\da-fA-F]+)", "var\\s+initMyAray\\s*=\\s*[\"\\']([\\da-fA-F]+)", "var\\s+ids\\s*=\\s*\\[[\"\\']([\\da-fA-F]+)"}, html, 1);
        String apiUrl = String.format("http://vdn.apps.cntv.cn/api/getHttpVideoInfo.do?pid=%s&url=%s&idl=32&idlr=32&modifyed=false", id, Uri.encode(argument));
        JSONObject json = AppUtils.JsonUtils.parseObject(HttpUtils.getWithCookies(context, apiUrl, HttpUtils.createDefaultHeaders(null)));

        if (json == null)
            return new LoginResult(new ExtractionError(AppUtils.NetworkUtils.isNetworkConnected(context) ? 9 : 1));

        JSONObject manifest = json.optJSONObject("manifest");

        // The variant list is read from `hls_h5e_url`, so a manifest without it cannot produce
        // formats and the extraction stops here.
        if (manifest == null || !manifest.has("hls_h5e_url"))
            return new LoginResult(new ExtractionError(AppUtils.NetworkUtils.isNetworkConnected(context) ? 9 : 1));

        String hlsUrl = json.optString("hls_url");
        // Rewritten stream URLs are resolved against this origin of `hls_url`, so a URL whose
        // origin cannot be derived aborts the extraction.
        String baseUrl = HttpUtils.getOrigin(hlsUrl);

        if (baseUrl == null)
            return new LoginResult(new ExtractionError(AppUtils.NetworkUtils.isNetworkConnected(context) ? 9 : 1));

        List<ExtractionInfo> infos = HttpUtils.getHlsFormats(context, manifest.optString("hls_h5e_url"));

        if (!infos.isEmpty())
        {
            for (ExtractionInfo info : infos)
            {
                String streamUrl = info.getUrl();
                // Channel count and frame rate are reset to 0 on every variant before it is
                // labelled.
                info.setChannels(0);
                info.setFrameRate(0);

                // The bitrate in the file name sets a quality label and is stored as the thumbnail
                // value. 450, 850, 1200 and 2000 form one chain, and 4000 and 8000 a second
                // independent chain, so a match in the second overrides the first. Both 2000 and
                // 4000 get the same label. Unmatched URLs keep their labels.
                if (streamUrl.contains("450.m3u8"))
                {
                    info.setContentType("流畅");
                    info.setThumbnail("450");
                }
                else if (streamUrl.contains("850.m3u8"))
                {
                    info.setContentType("标清");
                    info.setThumbnail("850");
                }
                else if (streamUrl.contains("1200.m3u8"))
                {
                    info.setContentType("高清");
                    info.setThumbnail("1200");
                }
                else if (streamUrl.contains("2000.m3u8"))
                {
                    info.setContentType("超清");
                    info.setThumbnail("2000");
                }

                if (streamUrl.contains("4000.m3u8"))
                {
                    info.setContentType("超清");
                    info.setThumbnail("4000");
                }
                else if (streamUrl.contains("8000.m3u8"))
                {
                    info.setContentType("蓝光");
                    info.setThumbnail("8000");
                }

                // Keeps the path from "/hls/" onward, prefixes "/asp" and resolves it on the base
                // origin. For example, ".../x/hls/main/1200.m3u8" becomes origin +
                // "/asp/hls/main/1200.m3u8". The variant URL must contain "/hls/", because
                // `indexOf` returning -1 makes `substring` throw.
                info.setUrl(HttpUtils.resolveUrl(baseUrl, "/asp" + streamUrl.substring(streamUrl.indexOf("/hls/"))));
            }
        }

        String title = json.optString("title");
        JSONObject video = json.optJSONObject("video");
        // The duration comes from `video.totalLength`; when the "video" object is absent an empty
        // string is parsed instead.
        long duration = AppUtils.StringUtils.parseLong(video == null ? "" : video.optString("totalLength"));
        Media media = new Media(id, argument, label, title);
        media.setDuration(duration);
        // The page's image URL is resolved to http if it is protocol-relative.
        media.setThumbnailUrls(HttpUtils.resolveProtocolRelative(HttpUtils.extractImageUrl(html), "http"));
        media.setDescription(HttpUtils.extractMetaContent("description", html, ""));
        // `hls_url` is passed along with the labelled formats, which may be an empty list.
        return HttpUtils.buildMediaResult(media, infos, null, hlsUrl, null);
    }
}
