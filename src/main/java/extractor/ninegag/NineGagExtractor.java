/*
 * Extracts playable media from a 9GAG post page. computeResult checks the network and
 * cancellation, takes the post id from the URL, downloads the page and pulls out the JSON text
 * passed to JSON.parse in the window._config assignment. The post under data.post carries its
 * renditions either directly in images or, for multi-media posts, in one images object per entry
 * of article.medias. Each images object goes through parseImages, which maps the rendition keys it
 * knows to ExtractionInfo entries and wraps them with a Media. When several media produce results,
 * pickItem chooses among them.
 */
package extractor.ninegag;

import android.content.Context;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;

import app.text.HtmlDecoder;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONObject;
import app.util2.AppUtils;

public class NineGagExtractor extends PostPickerExtractor {
    private static final NamedPattern urlPattern = NamedPattern.compile("(?:https?://)?(?:www.|m.)?9gag.com/gag/(?<id>[a-zA-Z0-9]+)(?:/(?<displayid>[^?#/]+))?");

    public NineGagExtractor(Context context, String url, String label) {
        super(context, url, label);
    }

    /**
     * Builds one result from one images object. Values that are not objects and keys other than
     * the four handled ones add nothing. Returns null when no key was recognised, which lets
     * callers drop that media.
     */
    private LoginResult parseImages(String id, String title, JSONObject imagesObj) {
        Iterator<String> it = imagesObj.keys();
        List<ExtractionInfo> list = new ArrayList<>();
        long duration = 0;
        // duration and thumb keep whatever the last visited object set, so the key order of the
        // JSON object decides which rendition they come from.
        String thumb = "";
        while (it.hasNext()) {
            String key = it.next();
            JSONObject imageObj = imagesObj.optJSONObject(key);
            if (imageObj == null) {
                continue;
            }
            duration = imageObj.optInt("duration");
            int w = imageObj.optInt("width");
            int h = imageObj.optInt("height");
            ExtractionInfo extractionInfo = new ExtractionInfo();
            switch (key) {
                case "image700":
                    thumb = imageObj.optString("url");
                    extractionInfo.setSubtitled(true);
                    extractionInfo.setWidth(h);
                    extractionInfo.setHeight(w);
                    extractionInfo.setUrl(thumb);
                    extractionInfo.setThumbnail("image700");
                    extractionInfo.setTitle("jpg");
                    break;
                case "image460svwm":
                    extractionInfo.setAutoPlay(true);
                    // Set to true only when hasAudio is 1; a missing field defaults to 0 and so to
                    // false.
                    extractionInfo.setDrm(imageObj.optInt("hasAudio", 0) == 1);
                    extractionInfo.setWidth(h);
                    extractionInfo.setHeight(w);
                    extractionInfo.setUrl(imageObj.optString("url"));
                    extractionInfo.setThumbnail("image460");
                    extractionInfo.setTitle("webm");
                    break;
                case "image460sv":
                    extractionInfo.setAutoPlay(true);
                    extractionInfo.setDrm(imageObj.optInt("hasAudio", 0) == 1);
                    extractionInfo.setWidth(h);
                    extractionInfo.setHeight(w);
                    // Uses the first non-blank of the three codec URLs, tried in the order vp8,
                    // h265, vp9.
                    extractionInfo.setUrl(AppUtils.JsonUtils.optFirstNonBlankString(imageObj,
                            "vp8Url",
                            "h265Url",
                            "vp9Url"));
                    extractionInfo.setThumbnail("image460sv");
                    extractionInfo.setTitle("mp4");
                    break;
                case "image460":
                    thumb = imageObj.optString("url");
                    extractionInfo.setSubtitled(true);
                    extractionInfo.setWidth(h);
                    extractionInfo.setHeight(w);
                    extractionInfo.setUrl(thumb);
                    extractionInfo.setThumbnail("image460");
                    extractionInfo.setTitle("jpg");
                    break;
                default:
                    // continue jumps past list.add, so unknown rendition keys leave no entry.
                    continue;
            }
            list.add(extractionInfo);
        }
        if (list.isEmpty()) {
            // A null return lets computeResult fall through to its error, or skip this media in
            // the multi-media case.
            return null;
        }
        // argument is the URL that computeResult matched against urlPattern.
        Media media = new Media(id, argument, label, title);
        media.setDuration(duration);
        media.setThumbnailUrls(thumb);
        return HttpUtils.buildMediaResult(media, list);
    }

    @Override
    protected LoginResult computeResult() {
        if (!NetworkUtils.isNetworkMatching(context, 1)) {
            // The network check comes before any request, so an unsuitable connection fails with
            // error 1 without touching the page.
            return new LoginResult(new ExtractionError(1));
        }
        if (isCancelled2()) {
            // A cancelled job stops here with error 9, before the page is downloaded.
            return new LoginResult(new ExtractionError(9));
        }
        NamedMatchResult matcher = urlPattern.matcher(argument);
        if (matcher.find()) {
            String id = matcher.group2("id");
            // The page embeds its post data as an escaped string passed to JSON.parse
            String json = HttpUtils.getGroup("window._config\\s*=\\s*JSON.parse\\(\"(?<json>.*)\"\\)",
                    HttpUtils.requestString(context, argument, null), 1);
            json = HtmlDecoder.decode(json);
            // A null parse result skips all the remaining steps and ends at the final error
            // return.
            JSONObject jsonObj = JsonUtils.parseObject(json);
            if (jsonObj != null) {
                jsonObj = jsonObj.optJSONObject("data").optJSONObject("post");
                if (jsonObj != null) {
                    String title = jsonObj.optString("title");
                    JSONObject mediasObj = JsonUtils.optNestedObject(jsonObj, "article", "medias");
                    // Without article.medias, the post-level images object is the only source of
                    // renditions.
                    if (mediasObj == null) {
                        LoginResult loginResult = parseImages(id, title, jsonObj.optJSONObject("images"));
                        if (loginResult != null) {
                            return loginResult;
                        }
                    } else {
                        List<LoginResult> results = new ArrayList<>();
                        for (Iterator<String> it = mediasObj.keys(); it.hasNext(); ) {
                            String key = it.next();
                            // Each media entry is parsed on its own; entries with no recognised
                            // rendition are dropped rather than failing the whole post.
                            LoginResult loginResult = parseImages(id, title, mediasObj.optJSONObject(key).optJSONObject("images"));
                            if (loginResult != null) {
                                results.add(loginResult);
                            }
                        }
                        if (!results.isEmpty()) {
                            // With two or more results the choice is left to pickItem; a single
                            // result is returned directly.
                            if (results.size() > 1) {
                                return pickItem(results);
                            } else {
                                return results.get(0);
                            }
                        }
                    }
                }
            }
        }
        // Every path that finds no media ends here with error 9, the same code used for
        // cancellation.
        return new LoginResult(new ExtractionError(9));
    }
}
