/*
 * Extracts videos from QQ Video pages. computeResult takes an 11-character vid from the URL or
 * else searches the downloaded page for one, then calls getinfo and strips the QZOutputJson=
 * wrapper to get JSON. For each listed format, parseVideoInfo builds per-part file names and asks
 * getkey for a key for each part. A single part uses its keyed URL directly; several parts are
 * written as a manifest into the manifest cache, and the entry points at that local file. The
 * thumbnail comes from the page's image meta tag or, failing that, a URL built from the vid.
 */
package extractor.qqvideo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import app.cache2.ManifestCache;
import app.cache2.ManifestFileFactory;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QqVideoExtractor extends PostPickerExtractor {
    /**
     * There are three alternatives: vid1 takes exactly 11 characters after vid=, cid1 takes what
     * follows cid= up to &, and cid2 takes the word before .html. Only vid1 is read.
     */
    private static final NamedPattern urlPattern = NamedPattern.compile(
            "((?:https?://)?(?:www.|m.)?(.*\\.)?qq.com/.*?vid=(?<vid1>[^&]{11})" +
                    "|(?:https?://)?(?:www.|m.)?(.*\\.)?qq.com/.*?cid=(?<cid1>[^&]+?)" +
                    "|(?:https?://)?(?:www.|m.)?(.*\\.)?qq.com/.*?/(?<cid2>\\w+?).html)");

    ManifestFileFactory manifestCache;

    public QqVideoExtractor(Context context, String url, String label) {
        super(context, url, label);
        // Manifests are stored in a manifests directory under the app's files directory; the third
        // argument is one hour expressed in milliseconds.
        manifestCache = new ManifestCache(this.context, new File(context.getFilesDir(), "manifests"), TimeUnit.HOURS.toMillis(1), 4);
    }

    /**
     * Returns the manifest JSON text together with the total byte size. Each URL costs one
     * getContentLength call. A null list returns null, and an empty list gives no segments and a
     * size of 0.
     */
    private Pair<String, Long> buildManifest(List<String> urls) throws JSONException {
        if (urls == null) {
            return null;
        }
        long totalSize = 0;
        JSONArray segments = new JSONArray();
        for (String url : urls) {
            JSONObject item = new JSONObject();
            item.put("url", url);
            long size = HttpUtils.getContentLength(url);
            item.put("size", size);
            // For example, parts of 1000 and 2500 bytes give a manifest size of 3500.
            totalSize += size;
            segments.put(item);
        }
        JSONObject obj = new JSONObject();
        obj.put("segments", segments);
        obj.put("baseUrl", "");
        obj.put("size", totalSize);
        return new Pair<>(obj.toString(), totalSize);
    }

    private List<HttpHeader> defaultHeaders() {
        List<HttpHeader> headers = new ArrayList<>();
        // A fixed desktop browser User-Agent is sent with the page request and with both the
        // getinfo and getkey calls.
        headers.add(HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
        return headers;
    }

    private LoginResult parseVideoInfo(String id, JSONObject vidInfo, String content) {
        // Only the first vi entry is read; it supplies the part count, title, duration and base
        // file name. The url of the last ui entry serves as the base URL.
        JSONObject vi = vidInfo.optJSONObject("vl").optJSONArray("vi").optJSONObject(0);
        int fc = vi.optJSONObject("cl").optInt("fc");
        if (fc == 0) {
            // A part count of 0 is treated as 1, so the part loop still runs once and the
            // single-URL branch is taken.
            fc = 1;
        }
        JSONArray jsonObject = vi.optJSONObject("ul").optJSONArray("ui");
        String baseUrl = jsonObject.optJSONObject(jsonObject.length() - 1).optString("url");
        JSONArray fi = vidInfo.optJSONObject("fl").optJSONArray("fi");
        String title = vi.optString("ti");
        // td is read as a double and truncated, so 95.7 becomes 95.
        long duration = (long) vi.optDouble("td", 0);
        // The name is split on dots into a mutable list so that tags can be inserted and removed;
        // for example, "abc.mp4" becomes [abc, mp4].
        List<String> fns = new ArrayList<>(Arrays.asList(vi.optString("fn").split("\\.")));
        List<ExtractionInfo> extractionInfos2 = new ArrayList<>();
        for (int i = 0; i < fi.length(); i++) {
            JSONObject fi2 = fi.optJSONObject(i);
            int fid = fi2.optInt("id");
            String vt = null;
            // Ids above 100000 get tag m and ids above 10000 get tag p; for example, 100701 gives
            // m701 and 10209 gives p209.
            if (fid > 100000) {
                vt = "m";
            } else if (fid > 10000) {
                vt = "p";
            }
            // The format tag goes at index 1 of the file name parts, the part number at index 2
            if (!TextUtils.isEmpty(vt)) {
                String n = String.format("%s%d", vt, fid % 10000);
                if (fns.size() < 3) {
                    fns.add(1, n);
                } else {
                    fns.set(1, n);
                }
            } else if (fns.size() >= 3) {
                // A format without a tag removes the tag left by an earlier format, for example
                // turning [abc, p209, mp4] back into [abc, mp4].
                fns.remove(1);
            }
            List<String> urls = new ArrayList<>();
            for (int i2 = 1; i2 < fc + 1; i2++) {
                // Only p formats carry a part number. For example, [abc, p209, mp4] becomes
                // abc.p209.1.mp4 for part 1, and later parts overwrite index 2.
                if ("p".equals(vt)) {
                    if (fns.size() < 4) {
                        fns.add(2, String.valueOf(i2));
                    } else {
                        fns.set(2, String.valueOf(i2));
                    }
                }
                String fName = TextUtils.join(".", fns);
                List<Pair<String, Object>> params = new ArrayList<>();
                params.add(new Pair<>("otype", "json"));
                params.add(new Pair<>("platform", "11"));
                params.add(new Pair<>("appver", "3.2.19.333"));
                params.add(new Pair<>("filename", fName));
                params.add(new Pair<>("format", fid));
                params.add(new Pair<>("vid", id));

                // One getkey request is made per part. A response that fails to parse adds no URL,
                // so urls can end up shorter than fc.
                String d = HttpUtils.requestString(context, HttpUtils.appendQueryParams("http://vv.video.qq.com/getkey", params), defaultHeaders());
                JSONObject qzObj = JsonUtils.parseObject(HttpUtils.getGroup("QZOutputJson=(.+);$", d, 1));
                if (qzObj != null) {
                    // The final URL is the base URL, then the file name, then the returned key as
                    // vkey.
                    urls.add(String.format("%s%s?vkey=%s", baseUrl, fName, qzObj.optString("key")));
                }
            }
            // The part number is dropped again so that only the format tag carries over.
            if ("p".equals(vt)) {
                fns.remove(2);
            }
            ExtractionInfo extractionInfo = new ExtractionInfo();
            String url = null;
            // Multi-part formats become a cached manifest keyed by the vid and a local file URI
            // that carries the summed size. A format is skipped when the cache returns no file.
            if (fc != 1) {
                Pair<String, Long> pair = null;
                try {
                    pair = buildManifest(urls);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                java.io.File mmd = manifestCache.createMmdFile(id, pair.first);
                if (mmd == null) {
                    continue;
                }
                url = Uri.fromFile(mmd).toString();
                extractionInfo.setUrl(url);
                extractionInfo.setFileSize(pair.second);
            } else {
                if (urls.isEmpty()) {
                    // A single-part format whose key request failed yields no entry.
                    continue;
                }
                url = urls.get(0);
                extractionInfo.setUrl(url);
            }
            extractionInfo.setDrm(true);
            extractionInfo.setAutoPlay(true);
            // The thumbnail field holds the numeric format id, and the content type holds the
            // format's resolution text.
            extractionInfo.setThumbnail(String.valueOf(fid));
            extractionInfo.setContentType(fi2.optString("resolution"));
            String ext = HttpUtils.getExtension(url);
            // The cookie field is tagged from the URL extension: mmd gives multi, m3u8 gives hls,
            // and any other extension leaves it unset.
            if ("mmd".equals(ext)) {
                extractionInfo.setCookie("multi");
            } else if ("m3u8".equals(ext)) {
                extractionInfo.setCookie("hls");
            }
            extractionInfo.setTitle("mp4");
            extractionInfos2.add(extractionInfo);
        }
        Media media = new Media(id, argument, label, title);
        media.setDuration(duration);
        String thumb = HttpUtils.extractMetaContent("image", content, "");
        if (StringUtils.isInvalid(thumb)) {
            // The fallback thumbnail URL is built from the vid alone.
            thumb = String.format("http://puui.qpic.cn/vpic/0/%s.png/0", id);
        }
        media.setThumbnailUrls(thumb);
        // The Media and its thumbnail are built before this check; a null return sends
        // computeResult to its error path.
        if (extractionInfos2.isEmpty()) {
            return null;
        }
        return HttpUtils.buildMediaResult(media, extractionInfos2);
    }

    @Override
    protected LoginResult computeResult() {
        String vid = null;
        NamedMatchResult matcher = urlPattern.matcher(argument);
        if (matcher.find()) {
            // vid stays null if nothing matches. When a cid alternative matched, vid becomes "",
            // which also fails the length check below.
            vid = matcher.groupOrDefault("vid1", "");
        }
        // The page is fetched in every case because the fallback vid search and parseVideoInfo's
        // thumbnail lookup both read it.
        String content = HttpUtils.requestString(context, argument, defaultHeaders());
        if (vid == null || vid.length() != 11) {
            // The three patterns are tried in order, and group 1 of the first that matches is
            // used.
            vid = HttpUtils.findFirstGroup(new String[]{"vid=(\\w+)", "vid:\\s*[\"'](\\w+)", "vid\\s*=\\s*[\"']\\s*(\\w+)"}, content, 1);
        }
        if (!StringUtils.isInvalid(vid)) {
            JSONObject json = JsonUtils.parseObject(HttpUtils.getGroup("QZOutputJson=(.+);$",
                    HttpUtils.getWithCookies(context, String.format("http://vv.video.qq.com/getinfo?otype=json&platform=11&defnpayver=1&appver=%s&defn=shd&vid=%s", "3.2.19.333", vid), defaultHeaders()),
                    1));
            if (json != null) {
                LoginResult loginResult = parseVideoInfo(vid, json, content);
                if (loginResult != null) {
                    return loginResult;
                }
            }
        }
        // Returns error 8 when the device is connected and error 1 when it is not, so lost
        // connectivity is reported apart from extraction failures.
        return new LoginResult(new ExtractionError(NetworkUtils.isNetworkConnected(context) ? 8 : 1));
    }
}
