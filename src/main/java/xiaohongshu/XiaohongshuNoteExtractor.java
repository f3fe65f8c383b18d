/*
 * Extracts a note, either a video or a set of images, from a note page URL. The page is fetched
 * with cookies and default headers built from the explore page URL. The JSON assigned to
 * window.__INITIAL_STATE__ is parsed, and the note is read from the entries of note.noteDetailMap.
 * A video note gives one media result with up to three entries: the first h264 stream, a stream
 * from the origin video key, and a cover image. An image note gives one result per usable image.
 * Several results go to pickItem, a single one is returned directly, and any other outcome yields
 * error 9 when offline or 1 otherwise.
 */
package xiaohongshu;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.extractor.PostPickerExtractor;
import app.extractor.HttpUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.RequestHeader;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import org.json.JSONArray;
import org.json.JSONObject;

public class XiaohongshuNoteExtractor extends PostPickerExtractor {
    private NamedPattern urlPattern = NamedPattern.compile("https?://(?:www.)?xiaohongshu.com/(?:discovery/item|explore|hey)/(?<id>[a-zA-Z0-9]+)");

    public XiaohongshuNoteExtractor(Context context, String url, String siteName) {
        super(context, url, siteName);
    }

    /**
     * Prefers urlDefault. Otherwise it returns the url of the first infoList entry whose
     * imageScene is WB_DFT or CRD_WM_JPG, which may be an empty string. It returns null for a null
     * node, a missing or empty list, or no matching scene.
     */
    private String pickImageUrl(JSONObject node) {
        if (node == null) {
            return null;
        }
        String res = node.optString("urlDefault");
        if (!StringUtils.isInvalid(res)) {
            return res;
        }
        JSONArray infoList = node.optJSONArray("infoList");
        if (infoList == null || infoList.length() == 0) {
            return null;
        }
        for (int i = 0; i < infoList.length(); i++) {
            JSONObject info = infoList.optJSONObject(i);
            String imageScene = info.optString("imageScene");
            String infoUrl = info.optString("url");
            if (StringUtils.equalsAny(imageScene, "WB_DFT", "CRD_WM_JPG")) {
                return infoUrl;
            }
        }
        return null;
    }

    @Override
    protected LoginResult computeResult() {
        NamedMatchResult match = urlPattern.matcher(argument);
        if (match.find()) {
            String noteId = match.groupOrNull("id");
            List<HttpHeader> pageHeaders = HttpUtils.createDefaultHeaders("https://www.xiaohongshu.com/explore");
            String pageContent = HttpUtils.getWithCookies(context, argument, pageHeaders);
            // Captures the state object up to the last brace before a closing script tag. If no
            // object comes out of parsing, control reaches the final error.
            String stateStr = HttpUtils.getGroup("window.__INITIAL_STATE__\\s*=\\s*(\\{.*\\})\\s*</script>", pageContent, 1);
            JSONObject jsonData = JsonUtils.parseObject(stateStr);
            if (jsonData != null) {
                // The comma-separated path walks nested keys, here note and then noteDetailMap.
                // The later paths use the same form with a numeric step for an array element.
                JSONObject noteDetailMap = JsonUtils.getAs(jsonData, "note,noteDetailMap", JSONObject.class);
                if (noteDetailMap != null) {
                    Iterator<String> iterator = noteDetailMap.keys();
                    // Keeps the note of the last entry; an entry that is not an object clears it.
                    JSONObject detailObject = null;
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        JSONObject itemObj = noteDetailMap.optJSONObject(key);
                        if (itemObj != null) {
                            detailObject = itemObj.optJSONObject("note");
                        } else {
                            detailObject = null;
                        }
                    }

                    // With no note or no video object, the image branch below is taken instead.
                    JSONObject videoObj = detailObject == null ? null : detailObject.optJSONObject("video");
                    // Only the image branch fills this list. The video branch returns directly.
                    List<LoginResult> resList = new ArrayList<>();
                    if (videoObj != null) {
                        // Only the first h264 stream is used.
                        JSONObject h264 = JsonUtils.getAs(videoObj, "media,stream,h264,0", JSONObject.class);
                        List<ExtractionInfo> formats = new ArrayList<>();
                        if (h264 != null) {
                            ExtractionInfo f = new ExtractionInfo();

                            f.setDrm(true);
                            f.setAutoPlay(true);

                            // Both video entries are tagged with the title mp4 and a thumbnail
                            // value naming the key they came from, masterUrl or originVideoKey.
                            f.setUrl(h264.optString("masterUrl"));
                            f.setWidth(h264.optInt("width"));
                            f.setHeight(h264.optInt("height"));
                            f.setContentType(h264.optString("qualityType"));
                            f.setEndTime(h264.optInt("videoBitrate"));
                            f.setBitrate(h264.optInt("fps"));

                            f.setTitle("mp4");
                            f.setThumbnail("masterUrl");
                            List<RequestHeader> headers = HttpUtils.getBrowserHeaders("https://www.xiaohongshu.com");
                            f.setFormats(headers);

                            formats.add(f);
                        }

                        // The origin key yields a second stream even when no h264 entry was found.
                        String originVideoKey = JsonUtils.getAs(videoObj, "consumer,originVideoKey", String.class);
                        if (!StringUtils.isInvalid(originVideoKey)) {
                            ExtractionInfo f = new ExtractionInfo();
                            f.setDrm(true);
                            f.setAutoPlay(true);
                            // The key becomes the path of a fixed CDN URL. This entry gets a fixed
                            // quality label and no width, height or bitrate.
                            String url = String.format("https://sns-video-hw.xhscdn.com/%s", originVideoKey);
                            f.setUrl(url);
                            f.setContentType("超清(无水印)");
                            f.setTitle("mp4");
                            f.setThumbnail("originVideoKey");
                            List<RequestHeader> headers = HttpUtils.getBrowserHeaders("https://www.xiaohongshu.com");
                            f.setFormats(headers);

                            formats.add(f);
                        }
                        // detailObject can't be null here, because videoObj was read from it.
                        String title = detailObject.optString("title");
                        Media media = new Media(noteId, argument, label, title);

                        // Duration is read from the video object, not from the note.
                        long duration = videoObj.optLong("duration");
                        media.setDuration(duration);

                        String desc = detailObject.optString("desc");
                        media.setDescription(desc);

                        // In the video branch only the first image is added, as a cover entry. It
                        // is skipped when pickImageUrl finds no URL.
                        JSONObject imgObj = JsonUtils.getAs(detailObject, "imageList,0", JSONObject.class);
                        if (imgObj != null) {
                            String coverUrl = pickImageUrl(imgObj);
                            if (!StringUtils.isInvalid(coverUrl)) {
                                ExtractionInfo imgInfo = new ExtractionInfo();

                                int height = imgObj.optInt("height");
                                imgInfo.setWidth(height);
                                imgInfo.setHeight(imgObj.optInt("width"));
                                imgInfo.setUrl(HttpUtils.resolveProtocolRelative(coverUrl, "https"));
                                imgInfo.setTitle("jpg");
                                imgInfo.setSubtitled(true);
                                List<RequestHeader> headers = HttpUtils.getBrowserHeaders("https://www.xiaohongshu.com");
                                imgInfo.setFormats(headers);

                                formats.add(imgInfo);
                            }
                        }

                        JSONObject uploaderObj = detailObject.optJSONObject("user");
                        if (uploaderObj != null) {
                            media.setUploaderName(uploaderObj.optString("nickname"));
                            media.setUploaderImageUrl(uploaderObj.optString("avatar"));
                        }

                        // The thumbnail is picked by pickSmallestUrl across every entry, video
                        // streams and cover alike.
                        String imgUrl = HttpUtils.pickSmallestUrl(formats);
                        media.setThumbnailUrls(imgUrl);

                        // Returned even when formats is empty, for example when there is no stream
                        // and no cover.
                        return HttpUtils.buildMediaResult(media, formats);
                    } else {
                        // detailObject may still be null here, which gives no images and leaves
                        // resList empty.
                        JSONArray imageList = detailObject == null ? null : detailObject.optJSONArray("imageList");

                        if (imageList != null && imageList.length() > 0) {
                            // Each image gets its own one-entry formats list and its own result.
                            // An image without a usable URL is skipped but still uses up its
                            // index.
                            for (int i = 0; i < imageList.length(); i++) {
                                List<ExtractionInfo> formats = new ArrayList<>();
                                JSONObject imgObj = imageList.optJSONObject(i);
                                String coverUrl = pickImageUrl(imgObj);
                                if (!StringUtils.isInvalid(coverUrl)) {
                                    ExtractionInfo imgInfo = new ExtractionInfo();

                                    int height = imgObj.optInt("height");
                                    imgInfo.setWidth(height);
                                    imgInfo.setHeight(imgObj.optInt("width"));
                                    imgInfo.setUrl(HttpUtils.resolveProtocolRelative(coverUrl, "https"));
                                    imgInfo.setTitle("jpg");
                                    imgInfo.setSubtitled(true);
                                    List<RequestHeader> headers = HttpUtils.getBrowserHeaders("https://www.xiaohongshu.com");
                                    imgInfo.setFormats(headers);

                                    formats.add(imgInfo);

                                    String title = detailObject.optString("title");
                                    // Ids and titles carry the image index. For note abc, image 2
                                    // and title T, the id is abc_2 and the title 2_T.
                                    String imgId = noteId + "_" + i;
                                    Media media = new Media(imgId, argument, label, i + "_" + title);

                                    String desc = detailObject.optString("desc");
                                    media.setDescription(desc);

                                    // The image URL doubles as the thumbnail.
                                    String imgUrl = imgInfo.getUrl();
                                    media.setThumbnailUrls(imgUrl);

                                    JSONObject uploaderObj = detailObject.optJSONObject("user");
                                    if (uploaderObj != null) {
                                        media.setUploaderName(uploaderObj.optString("nickname"));
                                        media.setUploaderImageUrl(uploaderObj.optString("avatar"));
                                    }
                                    LoginResult tRes = HttpUtils.buildMediaResult(media, formats);
                                    resList.add(tRes);
                                }
                            }
                        }
                    }
                    // Two or more results go to pickItem, exactly one is returned as is, and none
                    // falls through to the error.
                    if (resList.size() > 1) {
                        return pickItem(resList);
                    } else if (!resList.isEmpty()) {
                        return resList.get(0);
                    }
                }
            }
        }
        // Reached on no URL match, no parsed state, no noteDetailMap, or a note with neither a
        // video nor a usable image.
        return new LoginResult(new ExtractionError(NetworkUtils.isOffline(context) ? 9 : 1));
    }
}
