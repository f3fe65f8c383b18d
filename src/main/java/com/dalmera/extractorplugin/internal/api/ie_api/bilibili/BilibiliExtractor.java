/*
 * Turns a bilibili page URL into playable media for the host app. computeResult runs a fixed chain
 * of inner extractors (short link, video, bangumi episode and season, cheese course episode and
 * season, audio song and menu), each matching its own URL pattern against argument.
 * BilibiliBaseExtractor supplies the shared steps: requesting play-url JSON and turning either its
 * dash or its durl shape into ExtractionInfo entries. For durl data it writes segment lists to
 * files through manifestCache. Season and menu extractors let the user pick one item through
 * Analytics2, then hand it to the matching single-item extractor. All inner classes are
 * non-static, so they share the outer context, argument and label.
 */
package com.dalmera.extractorplugin.internal.api.ie_api.bilibili;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.cache2.ManifestCache;
import app.cache2.ManifestFileFactory;
import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.Subtitle;
import app.selection.Analytics2;
import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.LogUtils;
import app.util2.AppUtils.StringUtils;
import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * Every inner class below is created fresh on each computeResult call and reads the outer context,
 * argument (the URL being resolved) and label directly.
 */
public class BilibiliExtractor extends PostPickerExtractor {

    /**
     * Receives the segment-list JSON built for durl streams and returns a file whose URI becomes
     * the stream URL; built once per extractor instance in the constructor.
     */
    private ManifestFileFactory manifestCache;
    public BilibiliExtractor(Context context, String url, String label) {
        super(context, url, label);
        // Manifests live under the app files directory in "manifests"; the lifetime argument is
        // TimeUnit.HOURS.toMillis(1), which is 3,600,000 ms.
        manifestCache = new ManifestCache(this.context,
                new File(context.getFilesDir(),"manifests"), TimeUnit.HOURS.toMillis(1), 4);
    }





    /**
     * Holds the request and conversion helpers used by every video and course extractor;
     * subclasses add only URL matching and result assembly.
     */
    class BilibiliBaseExtractor {

        /**
         * Captures the digit run between a hyphen and ".m4s?", for example "-30080.m4s?" gives
         * group 1 = "30080".
         */
        protected NamedPattern dashSegmentPattern = NamedPattern.compile("-(\\d+)\\.m4s\\?");

        /**
         * Maps a quality number (qn) to the label shown to the user; a qn not listed here makes
         * get return null, and that null is what setContentType then receives.
         */
        protected Map<Integer, String> qualityNames = new HashMap<Integer, String>() {{
            put(127, "超高清 8K");
            put(120, "超清 4K");
            put(116, "高清 1080P60");
            put(112, "高清 1080P+)");
            put(80, "高清 1080P");
            put(64, "高清 720P");
            put(32, "清晰 480P");
            put(16, "流畅 360P");
        }};


        /**
         * 从 JsonArray 格式的分段列表构建分段描述 JSON。
         * 用于处理 durl 格式的分段列表，汇总各分段的 url、size、duration 及总大小。
         *
         * @param segments durl 数组，每项包含 url、size、length 字段
         * @return 分段描述 JSON 字符串与总大小，失败返回 null
         */
        private Pair<String, Long> buildSegmentList(JSONArray segments) {
            // A null array yields null, and buildVideoStreams skips any source that gives null.
            if (segments == null) {
                return null;
            }
            try {
                JSONArray items = new JSONArray();
                long size = 0;
                for (int i = 0; i < segments.length(); i++) {
                    JSONObject segment = segments.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so they add neither an item
                    // nor bytes.
                    if (segment == null) continue;
                    // optLong gives 0 when "size" is missing, so such a segment still appears but
                    // adds nothing to the total.
                    long bytes = segment.optLong("size");
                    JSONObject item = new JSONObject();
                    item.put("url", segment.optString("url"));
                    item.put("size", bytes);
                    // The segment "length" field is copied as a string into "duration" without
                    // conversion.
                    item.put("duration", segment.optString("length"));
                    size += bytes;
                    items.put(item);
                }
                JSONObject cache = new JSONObject();
                cache.put("segments", items);
                // baseUrl stays empty because each segment item already carries its own full url.
                cache.put("baseUrl", "");
                cache.put("size", size);
                // Example: two segments with sizes 100 and 250 give {"segments":[…two
                // items…],"baseUrl":"","size":350} and the pair ("…", 350L).
                return new Pair<>(cache.toString(), size);
            } catch (Exception ignored) {
            }
            // Reached only when a JSONObject.put call throws; the caller then drops this quality.
            return null;
        }




        /**
         * Returns the whole parsed response rather than its "data" part, because extractEpisode
         * reads both "code" and "result,video_info" from it; the request URL is built from epId
         * only.
         */
        public JSONObject requestBangumiPlayUrl(String epId, String quality) {
            String url = String.format("https://api.bilibili.com/pgc/player/web/v2/playurl?otype=json&ep_id=%s&fnval=4048", epId);
            return JsonUtils.parseObject(HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(argument)));
        }

        /**
         * The qn parameter is appended only when quality is valid according to
         * StringUtils.isInvalid. When it is not, String.format simply ignores the extra quality
         * argument. Example: bvid "BV1x", cid "123", quality "80" gives
         * …bvid=BV1x&cid=123&fnval=4048&qn=80. The result is the response "data" object, or null
         * when parsing fails or the key is missing.
         */
        public JSONObject requestVideoPlayUrl(String bvid, String cid, String quality) {
            String format = StringUtils.isInvalid(quality) ? "https://api.bilibili.com/x/player/playurl?bvid=%s&cid=%s&fnval=4048" :
                    "https://api.bilibili.com/x/player/playurl?bvid=%s&cid=%s&fnval=4048&qn=%s";
            String url = String.format(format, bvid, cid, quality);
            JSONObject response= JsonUtils.parseObject(HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(argument)));
            if (response == null) {
                return null;
            }
            return response.optJSONObject("data");
        }

        /**
         * Converts one play-url data object into stream entries. With a "dash" object it emits one
         * entry per audio and per video track, audio first. Without one it treats the payload as
         * durl segment lists: it writes one manifest file per quality and emits one entry per
         * file. bvid keys the manifest files and, together with cid, the extra quality requests.
         */
        public List<ExtractionInfo> buildVideoStreams(String bvid, String cid, JSONObject data) {
            // dash 分离的音视频流
            final JSONObject dash = data.optJSONObject("dash");
            List<ExtractionInfo> result = new ArrayList<>();
            if (dash == null) {
                // durl 分段列表格式
                // 收集所有可用 durl 数据源（默认清晰度或按 accept_quality 重新请求）
                List<JSONObject> durlSources = new ArrayList<>();
                // Some responses carry a "durls" array whose objects each hold their own "durl"
                // list and "quality", so each becomes a separate source.
                JSONArray durlArray = data.optJSONArray("durls");
                if (durlArray != null) {
                    // 部分视频直接在此返回多条分段列表
                    for (int i = 0; i < durlArray.length(); i++) {
                        JSONObject durl = durlArray.optJSONObject(i);
                        if (durl != null) {
                            durlSources.add(durl);
                        }
                    }
                } else {
                    // 默认返回当前清晰度的分段数据，需额外请求获取其他分辨率
                    durlSources.add(data);
                    JSONArray amlQuality = data.optJSONArray("accept_quality");
                    if (amlQuality != null) {
                        int currentQuality = data.optInt("quality");
                        for (int i = 0; i < amlQuality.length(); i++) {
                            int qn = amlQuality.optInt(i);
                            if (qn != currentQuality) {
                                JSONObject qData = requestVideoPlayUrl(bvid, cid, String.valueOf(qn));
                                if (qData != null) {
                                    durlSources.add(qData);
                                }
                            }
                        }
                    }
                }
                // 为每条分辨率构建缓存文件及 ExtractionInfo
                for (JSONObject seg : durlSources) {
                    // A source whose "durl" is missing or fails to serialise is skipped, so the
                    // result can hold fewer entries than sources.
                    Pair<String, Long> mpdResult = buildSegmentList(seg.optJSONArray("durl"));
                    if (mpdResult == null) {
                        continue;
                    }
                    // Every quality is written under the same bvid key, with its own segment JSON
                    // as content.
                    File cm = manifestCache.createMmdFile(bvid, mpdResult.first);
                    if (cm == null) {
                        continue;
                    }
                    ExtractionInfo info = new ExtractionInfo();
                    // The qn is kept both as the label lookup and, as a string, in the thumbnail
                    // field, which is how later code can tell qualities apart.
                    int qn = seg.optInt("quality");
                    info.setContentType(qualityNames.get(qn));
                    info.setDrm(true);
                    info.setAutoPlay(true);
                    info.setThumbnail(String.valueOf(qn));
                    info.setTitle("mp4");
                    // The stream URL is the local manifest file URI rather than a network address;
                    // the size is the segment total from buildSegmentList.
                    info.setUrl(Uri.fromFile(cm).toString());
                    info.setCookie("multi");
                    info.setFileSize(mpdResult.second);
                    info.setFormats(HttpUtils.getBrowserHeaders(argument));
                    result.add(info);
                }


            } else {
                // 音频流
                JSONArray audioStreams = dash.optJSONArray("audio");
                if (audioStreams != null) {
                    for (int i = 0; i < audioStreams.length(); i++) {
                        JSONObject aud = audioStreams.optJSONObject(i);
                        ExtractionInfo info = new ExtractionInfo();
                        info.setUrl(JsonUtils.optFirstNonBlankString(aud, "baseUrl", "base_url", "url"));
                        info.setCoverUrl(aud.optString("codecs"));
                        // Bandwidth is divided by 1000 with integer division, for example 132000
                        // becomes 132, and is stored in the duration field.
                        info.setDuration(aud.optInt("bandwidth") / 1000);
                        String rawAudioType = JsonUtils.optFirstNonBlankString(aud, "mimeType", "mime_type");
                        // The file extension used as the title comes from the mimeType or
                        // mime_type value.
                        info.setTitle(HttpUtils.mimeToExtension(rawAudioType));
                        info.setDrm(true);
                        info.setThumbnail(String.valueOf(aud.optInt("id")));
                        info.setFormats(HttpUtils.getBrowserHeaders(argument));
                        result.add(info);
                    }
                }
                // 视频流
                JSONArray videoStreams = dash.optJSONArray("video");
                if (videoStreams != null) {
                    for (int i = 0; i < videoStreams.length(); i++) {
                        JSONObject item = videoStreams.optJSONObject(i);
                        ExtractionInfo info = new ExtractionInfo();
                        info.setUrl(JsonUtils.optFirstNonBlankString(item, "baseUrl", "base_url", "url"));
                        info.setFrameRate(item.optInt("frameRate"));
                        String codecs = item.optString("codecs");
                        info.setDescription(codecs);
                        // Same bandwidth / 1000 conversion as audio, but stored in the end-time
                        // field. The track "id" is the qn used for the label.
                        info.setEndTime(item.optInt("bandwidth") / 1000);
                        int qn = item.optInt("id");
                        info.setContentType(qualityNames.get(qn));
                        info.setThumbnail(String.valueOf(qn));
                        String rawVideoType = JsonUtils.optFirstNonBlankString(item, "mimeType", "mime_type");
                        info.setTitle(HttpUtils.mimeToExtension(rawVideoType));
                        info.setAutoPlay(true);
                        info.setFormats(HttpUtils.getBrowserHeaders(argument));
                        result.add(info);
                    }
                }
            }
            return result;
        }

        /**
         * Picks the bvid form of the player request only when aid is null. The callers in this
         * class pass String.valueOf(int) or optString, both non-null, so they take the aid form.
         * Returns an empty list, never null, when there are no subtitles or the request fails.
         */
        public List<Subtitle> fetchSubtitles(String bvid, String cid, String aid) {
            // 字幕需要单独请求 x/player/v2
            String subUrl = aid==null ? String.format("https://api.bilibili.com/x/player/v2?bvid=%s&cid=%s", bvid, cid) :
                            String.format("https://api.bilibili.com/x/player/v2?aid=%s&cid=%s", aid, cid);
            JSONObject subResp = JsonUtils.parseObject(HttpUtils.getWithCookies(context, subUrl, HttpUtils.createDefaultHeaders(null)));
            List<Subtitle> subtitles = new ArrayList<>();

            // getAs walks the comma-separated path data → subtitle and yields null if any step is
            // missing or not a JSONObject.
            JSONObject subData = JsonUtils.getAs(subResp, "data,subtitle", JSONObject.class);
            JSONArray subArray = subData==null ? null : subData.optJSONArray("subtitles");
            if (subArray != null && subArray.length()!=0) {
                for (int index=0 ; index < subArray.length(); index++) {
                    JSONObject sub = subArray.optJSONObject(index);
                    String id = sub.optString("id");
                    String subtitle_url = sub.optString("subtitle_url");
                    String lan = sub.optString("lan");
                    String lan_doc = sub.optString("lan_doc");
                    // Each entry becomes a Subtitle in "bcc" format whose protocol-relative URL is
                    // given an https scheme; lan is the language code and lan_doc its display
                    // name.
                    Subtitle subtitle = new Subtitle(id, "bcc", HttpUtils
                            .resolveProtocolRelative(subtitle_url, "https"), lan, null,
                            false, lan_doc, null, false, false);

                    subtitles.add(subtitle);
                }
            } else if (subData != null && subData.optBoolean("allow_submit")) {
                LogUtils.logInfo("CC subtitles (if any) are only visible when logged in");
            }
            return subtitles;
        }

        /**
         * Lists the main-section episodes of a bangumi season as (share_url, title) pairs, sending
         * seasonUrl to createDefaultHeaders. Any failure gives an empty list, and the picker then
         * receives nothing to choose from.
         */
        public List<Pair<String, String>> fetchSeasonSections(String seasonId, String seasonUrl) {
            String sectionApi = String.format("https://api.bilibili.com/pgc/web/season/section?season_id=%s", seasonId);
            JSONObject sectionInfo = JsonUtils.parseObject(HttpUtils.getWithCookies(context, sectionApi, HttpUtils.createDefaultHeaders(seasonUrl)));
            JSONArray episodes = JsonUtils.getAs(sectionInfo, "result,main_section,episodes", JSONArray.class);
            List<Pair<String, String>> items = new ArrayList<>();
            if (episodes != null && episodes.length() > 0) {
                for (int i = 0; i < episodes.length(); i++) {
                    JSONObject episode = episodes.optJSONObject(i);
                    if (episode == null) {
                        continue;
                    }
                    items.add(new Pair<>(episode.optString("share_url"), episode.optString("title")));
                }
            }
            return items;
        }
    }

    /**
     * Handles b23.tv short links by resolving where they redirect instead of extracting media.
     */
    class ShortLinkExtractor extends BilibiliBaseExtractor{
        public LoginResult extractShortLink(String url){
            final String pattern = "https?://b23\\.tv/(?<id>\\w+)";
            NamedMatchResult match = NamedPattern.compile(pattern).matcher(url);
            // A URL that is not a b23.tv link gives error code 2, the same code every extractor
            // here returns for a non-matching URL.
            if (!match.find()) {
                return new LoginResult(new ExtractionError(2));
            }
            // Follows redirects from the short link; the last argument 2 is passed to
            // resolveRedirects unchanged.
            String videoUrl = HttpUtils.resolveRedirects(context, url,
                    HttpUtils.createDefaultHeaders(null), 2);
            // The resolved URL itself is carried in the result through the String constructor of
            // ExtractionError, not as media.
            return new LoginResult(new ExtractionError(videoUrl));
        }
    }

    /**
     * Extracts ordinary BV videos, including multi-part videos, and hands interactive (stein gate)
     * videos to extractStoryEdge.
     */
    class VideoExtractor extends BilibiliBaseExtractor{

        public LoginResult extractVideo(String url){
            // Accepts /video/ paths and festival pages with a bvid query; the id group starts
            // after the two-letter av/bv prefix, so "…/video/BV1abc" gives id "1abc".
            final String pattern="https?://(?:www\\.|m\\.)?bilibili\\.com/(?:video/|festival/\\w+\\?(?:[^#]*&)?bvid=)" +
                    "[aAbB][vV](?<id>[^/?#&]+)";
            NamedMatchResult match = NamedPattern.compile(pattern).matcher(url);
            if (!match.find()) {
                return new LoginResult(new ExtractionError(2));
            }
            HttpResponse response = HttpUtils.getResponse(context, url, HttpUtils.createDefaultHeaders(null), true);
            if (response == null) {
                return new LoginResult(new ExtractionError(9));
            }
            // The URL after redirects is matched again; if it no longer matches, that URL is
            // returned in the result instead of extracted media.
            String videoUrl = response.getCurrentUrl();
            match = NamedPattern.compile(pattern).matcher(videoUrl);
            if (!match.find()){
                return new LoginResult(new ExtractionError(videoUrl));
            }
            String responseBody = response==null ? "" : response.getStringContent();
            // Page metadata comes from the JSON assigned to window.__INITIAL_STATE__ in the HTML.
            JSONObject initState = HttpUtils.extractJsonObject(responseBody,
                    "window\\.__INITIAL_STATE__\\s*=");
            if (initState == null) {
                return new LoginResult(new ExtractionError(8,
                    "extract init_state ino error"));
            }
            // The flag is set when videoData is absent. Metadata then comes from videoInfo, and
            // play data needs a separate playurl request further down because the page has no
            // usable __playinfo__.
            boolean multiPart = !initState.has("videoData");
            JSONObject video;
            JSONObject playData;
            if (multiPart) {// 无 videoData：信息取自 videoInfo，播放数据稍后单独请求
                video = initState.optJSONObject("videoInfo");
                playData = null;
            } else {// 完整版：从 __playinfo__ 和 videoData 获取
                JSONObject playInfoRoot = HttpUtils.extractJsonObject(responseBody,
                        "window\\.__playinfo__\\s*=");
                // Without __playinfo__, the error.trueCode in the initial state chooses the error:
                // -403 gives code 14, -404 a geo or deletion message, and anything else code 8.
                if (playInfoRoot == null) {
                    Integer code = JsonUtils.getAs(initState, "error,trueCode", Integer.class);
                    if (code!=null && -403 == code) {
                        return new LoginResult(new ExtractionError(14));
                    }
                    if (code!=null && -404 == code) {
                        return new LoginResult(new ExtractionError(12,
                                "This video may be deleted or geo-restricted."));
                    }
                    return new LoginResult(new ExtractionError(8));
                }
                // __playinfo__ exists but has no "data"; its "code" field explains why, and 87007
                // gets its own message.
                playData = playInfoRoot.optJSONObject("data");
                if (playData == null) {
                    int code = playInfoRoot.optInt("code");
                    if (code == 87007) {
                        return new LoginResult(new ExtractionError(12,
                                "此视频只支持大会员观看"));
                    }
                    return new LoginResult(new ExtractionError(12,
                            "Failed to extract play info"));
                }
                video = initState.optJSONObject("videoData");
            }
            if (video == null) {
                return new LoginResult(new ExtractionError(8));
            }
            String bvid = video.optString("bvid");
            String title = video.optString("title");
            // 多分P视频处理：URL query 中含 p 参数时提取对应分P标题
            JSONArray page;
            // The page list is fetched only when videoData was present, so videos without
            // videoData always use part 1.
            if (!multiPart){
                String requestSubVideosUrl = String.format("https://api.bilibili.com/x/player/pagelist?bvid=%s&jsonp=jsonp",bvid);
                JSONObject subVideosRootObj = JsonUtils.parseObject(HttpUtils
                        .getWithCookies(context, requestSubVideosUrl, HttpUtils.createDefaultHeaders(null)));
                page = subVideosRootObj != null ? subVideosRootObj.optJSONArray("data") : null;
            } else page = null; //null, No sub video parts
            // Part selection applies only with more than one page. Example: a URL with ?p=3 gives
            // pageIndex 3, the part title from page[2].part, and the title "Name (P3. PartTitle)".
            // With no p parameter, "1" is used.
            boolean hasMultiPart = page != null && page.length() > 1;
            int pageIndex = 1;
            if (hasMultiPart) {
                Map params = HttpUtils.parseQueryParams(url);
                List<String> pageParam = (List<String>) params.get("p");
                String index = pageParam != null && !pageParam.isEmpty() ? pageParam.get(0) : "1";
                pageIndex = StringUtils.parseInt(index);
                String partTitle = JsonUtils.getAs(page, String.format("%s,part", pageIndex-1), String.class);
                title = String.format("%s (P%s. %s)", title, pageIndex, partTitle);
            }
            // cid comes from videoData.pages at the same zero-based index as the chosen part.
            Integer cid = JsonUtils.getAs(video, String.format("pages,%s,cid", pageIndex-1), Integer.class);
            int aid=video.optInt("aid");
            // 无 videoData 时没有 __playinfo__，需单独请求 playurl
            if (multiPart) {
                // Only the no-videoData path reaches here with playData still null; a failed
                // request then leads to error 9 below.
                playData = requestVideoPlayUrl(bvid, String.valueOf(cid), null);
            }
            if (playData == null) {
                return new LoginResult(new ExtractionError(9));
            }

            // The media id combines bvid and cid, so each part of a multi-part video gets a
            // distinct id.
            Media media = new Media(String.format("%s_%s", bvid, cid), url, label, title);
            // timelength is in milliseconds; 125400 becomes 125 seconds.
            media.setDuration(playData.optInt("timelength", 0) / 1000); // 单位：秒
            media.setDescription(video.optString("desc"));// 视频简介
            // 封面：优先使用视频封面，若为空则取主题页背景图
            String cover = video.optString("pic");
            // When the video cover is invalid, the page background image from themeConfig is used
            // instead.
            media.setThumbnailUrls(StringUtils.isInvalid(cover) ? JsonUtils.getAs (initState, "themeConfig,page_bg_img", String.class) : cover);
            // 发布日期：Unix 时间戳转换
            String formatDate = HttpUtils.formatDate(video.optLong("pubdate"));
            media.setReleaseDate(formatDate);
            // 视频统计数据：播放量、点赞、踩
            JSONObject statiics =video.optJSONObject("stat");
            if (statiics != null) {
                media.setViewCount(statiics.optLong("view"));
                media.setLikeCount(statiics.optLong("like"));
                media.setDislikeCount(statiics.optLong("dislike"));
            }
            // UP主信息：用户名和头像URL
            JSONObject owner = video.optJSONObject("owner");
            if (owner != null) {
                media.setUploaderName(owner.optString("name"));//上传者、up主
                media.setUploaderImageUrl(owner.optString("face"));//上传者、up主头像
            }
            List<Subtitle> subtitles;
            // An interactive video switches to the story-branch flow. Only a non-null result ends
            // extraction; null, returned when no graph version is found, falls back to the normal
            // streams below.
            Integer isSteinGateModel = JsonUtils.getAs(video, "rights,is_stein_gate",Integer.class);
            if (isSteinGateModel != null && isSteinGateModel == 1) {
                LoginResult loginResult = extractStoryEdge(media, bvid, aid, cid);
                if (loginResult != null) {
                    return loginResult;
                }
            }
            subtitles = fetchSubtitles(bvid, String.valueOf(cid), String.valueOf(aid));
            return HttpUtils.buildMediaResult(media, buildVideoStreams(bvid, String.valueOf(cid),
                    playData), subtitles, null, null);
        }

        /**
         * Builds the branch graph for an interactive video, lets the user pick one node and
         * returns that node's streams. The graph version comes from the wbi/v2 player response;
         * without it the method returns null so the caller continues normally.
         */
        public LoginResult extractStoryEdge(Media media, String bvid, int aid, int cid){
            //请求故事情节分支
            String requestStoryEdgeUrl = String.format("https://api.bilibili.com/x/player/wbi/v2?aid=%s&cid=%s", aid, cid);
            JSONObject interObj = JsonUtils.parseObject(HttpUtils.getWithCookies(context, requestStoryEdgeUrl, HttpUtils.createDefaultHeaders(null)));
            //get version and build story edge request
            Integer version = JsonUtils.getAs(interObj, "data,interaction,graph_version",Integer.class);
            if (version == null) {
                return null;
            }
            Map<Integer, JSONObject> storyChoices= new HashMap<>();
            // Collection starts from edge 1 and recursively fills storyChoices keyed by edge_id.
            collectStoryEdges(storyChoices, version, aid, 1);
            List<StoryEdge> lists = new ArrayList<>();
            // HashMap iteration order is not defined, so the order of choices offered to the user
            // does not follow edge ids.
            Iterator<Map.Entry<Integer, JSONObject>> iterator = storyChoices.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, JSONObject> next = iterator.next();
                Integer key = next.getKey();
                JSONObject storyNode = next.getValue();
                // Labels read "edgeId_mediaTitle_nodeTitle", for example "3_MyVideo_Ending A".
                String edgeTitle = String.format("%s_%s_%s", key, media.getTitle(), storyNode.optString("title"));
                int edge_id = storyNode.optInt("edge_id");
                String cover = storyNode.optString("cover");
                int cid1 = storyNode.optInt("cid");
                lists.add(new StoryEdge(edgeTitle,cover,cid1,edge_id));
            }
            StoryEdge storyEdge = new Analytics2<StoryEdge>().pick(context, lists, (index, selectItem) -> selectItem.title);
            // A cancelled or empty pick returns the shared selection error rather than falling
            // back to the main video.
            if (storyEdge == null) {
                return createSelectionError();
            }
            // Play data is requested with the chosen node's cid; a null response ends in error 8.
            JSONObject newPlayUrlObj = requestVideoPlayUrl(bvid, String.valueOf(storyEdge.cid), null);
            if (newPlayUrlObj != null) {
                media = new Media(media);
                media.setTitle(storyEdge.title);
                // edgeId + bvid is int-plus-String concatenation, so edge 5 and "BV1x" give
                // "5BV1x".
                media.setWebIdAndEtag(storyEdge.edgeId+bvid, label);
                media.setThumbnailUrls(storyEdge.cover);
                media.setDuration(newPlayUrlObj.optInt("timelength",0)/1000);
                return HttpUtils.buildMediaResult(media,buildVideoStreams(bvid, String.valueOf(cid),newPlayUrlObj));
            }
            return new LoginResult(new ExtractionError(8));
        }

        /**
         * Walks the story graph depth first. Each edgeinfo_v2 response adds its story_list nodes
         * under their edge_id, keeping the first node seen for an id. Then, for each choice of the
         * first question, it recurses into the choice id when that id is not yet a key and a
         * preload video aid exists at the same index. The edge parameter is reused as the loop
         * variable, and every recursion costs one HTTP request.
         */
        public void collectStoryEdges(Map<Integer, JSONObject> storyChoices, int version, int aid, int edge){
            String url = String.format("https://api.bilibili.com/x/stein/edgeinfo_v2?aid=%s&edge_id=%s&graph_version=%s", aid, edge, version);
            JSONObject edgeInfo = JsonUtils.parseObject(HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null)));
            JSONArray storyList = JsonUtils.getAs(edgeInfo,"data,story_list",JSONArray.class);
            if (storyList != null) {
                for (int i=0 ; i < storyList.length() ; i++) {
                    JSONObject storyNode = storyList.optJSONObject(i);
                    // Each node is stored under its own edge_id, and a node already keyed is kept.
                    if (!storyChoices.containsKey(storyNode.optInt("edge_id"))) {
                        LogUtils.logInfo(">>>>>"+storyNode.optString("title"));
                        storyChoices.put(storyNode.optInt("edge_id"), storyNode);
                    }
                }
            }

            // Only question 0's choices are followed. The preload aid is looked up by the choice's
            // position i, so choices and preload videos are expected in the same order.
            JSONArray choices = JsonUtils.getAs(edgeInfo,"data,edges,questions,0,choices",JSONArray.class);
            if (choices != null) {
                for (int i=0 ; i < choices.length() ; i++) {
                    edge=choices.optJSONObject(i).optInt("id");
                    if (!storyChoices.containsKey(edge)) {
                        Integer the_aid = JsonUtils.getAs(edgeInfo,String.format("data,preload,video,%s,aid", i),Integer.class);
                        if (the_aid != null) {
                            collectStoryEdges(storyChoices,version,the_aid,edge);
                        }
                    }
                }
            }
        }

        /**
         * Plain holder for one pickable branch: display title, cover URL, the cid used to request
         * streams, and the edge id used in the media web id.
         */
        class StoryEdge {
            public String title;
            public String cover;
            public int cid;
            public int edgeId;

            public StoryEdge(String title, String cover, int cid, int edgeId) {
                this.title = title;
                this.cover = cover;
                this.cid = cid;
                this.edgeId = edgeId;
            }
        }
    }

    /**
     * Extracts a single bangumi episode from an /ep URL using the playurl data together with
     * season metadata.
     */
    class BangumiEpisodeExtractor extends BilibiliBaseExtractor{
        /**
         * Bangumi（番剧）提取器——通过 ep_id 获取单集视频
         * 页面: /bangumi/play/ep{id}
         */
        public LoginResult extractEpisode(String url) {
            final String pattern="https?://(?:www\\.|m\\.)?bilibili\\.com/bangumi/play/ep(?<id>\\d+)";
            NamedMatchResult match = NamedPattern.compile(pattern).matcher(url);
            if (!match.find()) {
                return new LoginResult(new ExtractionError(2));
            }
            // epId is the digit run after "ep", so the Integer.parseInt call below receives only
            // digits.
            String epId = match.groupOrNull("id");
            // 检查页面可用性（地区限制/预览限制）
            String page = HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null));
            // 页面警告检测：地区不可用 / 预览限制
            if (page.contains("您所在的地区无法观看本片")) {
                return new LoginResult(new ExtractionError(12,
                    "This video is restricted"));
            }
            if (page.contains("正在观看预览，大会员免费看全片")) {
                return new LoginResult(new ExtractionError(14));
            }
            // 获取番剧播放数据（包含 video_info 和 code）
            JSONObject data = requestBangumiPlayUrl(epId, null);
            if (data == null) {
                return new LoginResult(new ExtractionError(9));
            }
            // code = -10403 时，若无可用流则视为会员专属
            boolean chargeOnly = data.optInt("code") == -10403;
            JSONObject result = JsonUtils.getAs(data, "result,video_info", JSONObject.class);
            //获取番剧剧集和集目录信息
            String seasonApi = "https://api.bilibili.com/pgc/view/web/season?ep_id=" + epId;
            JSONObject rootObj = JsonUtils.parseObject(HttpUtils.getWithCookies(context, seasonApi, HttpUtils.createDefaultHeaders(null)));
            rootObj = rootObj==null ? null : rootObj.optJSONObject("result");
            // Both the play data and the season metadata are required; either missing gives error
            // 9.
            if (result == null || rootObj == null) {
                return new LoginResult(new ExtractionError(9));
            }
            // 在正片及各 section 分区中查找匹配 ep_id 的剧集
            List<JSONArray> sources = new ArrayList<>();
            JSONArray episodes = rootObj.optJSONArray("episodes");
            if (episodes != null)
                sources.add(episodes);//正片
            JSONArray sections = rootObj.optJSONArray("section");
            if (sections != null) {
                for (int i=0; i < sections.length(); i++) {
                    // section 分区中的剧集
                    JSONObject sectionObj = sections.optJSONObject(i);
                    JSONArray sectionEpisodes= sectionObj == null ? null : sectionObj.optJSONArray("episodes");
                    if (sectionEpisodes != null) {
                        sources.add(sectionEpisodes);
                    }
                }
            }
            JSONObject episode=null;
            int index=1;
            // The break exits only the inner loop, so the search continues in later lists. A later
            // match overwrites episode and index, and index is 1-based within the list where it
            // was found.
            for (JSONArray valueObj : sources) {
                if (valueObj == null) {
                    continue;
                }
                // 遍历所有分区，检测是否当前剧集
                for (int i=0; i <valueObj.length() ; i++) {
                    JSONObject compareObj= valueObj.optJSONObject(i);
                    //find the_series/the_season index
                    if (compareObj != null && (compareObj.optInt("ep_id") == Integer.parseInt(epId))) {
                        episode = compareObj;
                        index = i+1;
                        break;
                    }
                }
            }
            // 未在剧集列表中找到该剧集 → 无法解析
            if (episode == null) {
                return new LoginResult(new ExtractionError(9));
            }
            // epId replaces bvid as the manifest key for durl data.
            List<ExtractionInfo> allVideos = buildVideoStreams(epId, episode.optString("cid"), result);
            // 无可用流且需要大会员 → 会员专属
            if (allVideos.isEmpty()){
                if (chargeOnly || page.contains("成为大会员抢先看") || page.contains("开通大会员观看")) {
                    return new LoginResult(new ExtractionError(14));
                }
            }
            String shareCopy = episode.optString("share_copy");
            //使用SeasonTitle+ (第1话)作为兜底title
            String title = StringUtils.isInvalid(shareCopy) ? rootObj.optString("season_title") + String.format("_第%s话",index) : shareCopy;
            Media media = new Media(epId, url, label, title);
            // timelength is in milliseconds and is divided to seconds.
            media.setDuration(result.optLong("timelength", 0) / 1000);
            media.setThumbnailUrls(episode.optString("cover"));
            media.setDescription(rootObj.optString("desc"));
            JSONObject stat = rootObj.optJSONObject("stat");
            if (stat != null) {
                media.setViewCount(stat.optLong("view"));
                media.setLikeCount(stat.optLong("like"));
                media.setDislikeCount(stat.optLong("dislike"));
            }
            media.setReleaseDate(HttpUtils.formatDate(episode.optLong("pub_time")));
            List<Subtitle> subtitles = fetchSubtitles(epId, episode.optString("cid"), episode.optString("aid"));
            return HttpUtils.buildMediaResult(media, allVideos, subtitles, null, null);
        }
    }


    /**
     * Resolves a bangumi season URL to one episode chosen by the user.
     */
    class BangumiSeasonExtractor extends BilibiliBaseExtractor{
        public LoginResult extractSeason(String url){
            final String pattern = "https?://(?:www\\.|m\\.)?bilibili\\.com/bangumi/play/ss(?<id>\\d+)";
            NamedMatchResult match = NamedPattern.compile(pattern).matcher(url);
            if (!match.find()) {
                return new LoginResult(new ExtractionError(2));
            }
            String the_series = match.groupOrNull("id");
            String pageContent = HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null));
            //find info
            JSONObject metaInfo = HttpUtils.extractJsonObject(pageContent, "<script[^>]+type=\"application/ld\\+json\"[^>]*>");
            JSONObject itemListElement = JsonUtils.getAs(metaInfo, "itemListElement,0", JSONObject.class);
            if (itemListElement == null){
                return new LoginResult(new ExtractionError(8));
            }
            String seriesName = itemListElement.optString("name");
            List<Pair<String, String>> sectionEpisodes = fetchSeasonSections(the_series, url);
            Pair<String, String> selectEpisodes  = new Analytics2<Pair<String, String>>()
                    .pick(context, sectionEpisodes, (index, item)->String.format("%s (第%s集)",seriesName, item.second));
            if (selectEpisodes==null) {
                return createSelectionError();
            }
            return new BangumiEpisodeExtractor().extractEpisode(selectEpisodes.first);
        }
    }


    /**
     * Shared season lookup and episode assembly for both cheese extractors.
     */
    class CheeseApiBase extends BilibiliBaseExtractor{
        /**
         * 课程（cheese）API 基类——提供 season/episode 信息请求公共方法
         * API: GET /pugv/view/web/season
         * @param key    参数键名，"season_id" 或 "ep_id"
         * @param value  参数值，对应 season/episode 的 ID
         * @return 解析后的 data JSONObject，失败返回 null
         */
        public JSONObject requestSeasonInfo(String key, String value) {
            // key is placed directly in the query, e.g. ("ep_id", "123") gives …season?ep_id=123;
            // the result is the response "data" or null.
            String url = String.format("https://api.bilibili.com/pugv/view/web/season?%s=%s", key, value);
            return JsonUtils.getAs(JsonUtils.parseObject(HttpUtils.getWithCookies(context, url,
                    HttpUtils.createDefaultHeaders("https://www.bilibili.com/"))), "data", JSONObject.class);
        }

        /**
         * 从 season 数据中定位目标剧集，校验可用性后构建提取结果
         *
         * @param seasonObj season 数据对象
         * @param epId      目标剧集 ID
         * @return 提取结果；剧集不存在、不可播放或尚未开课时返回错误结果
         */
        public LoginResult buildEpisodeResult(JSONObject seasonObj, String epId) {
            JSONArray  episodeList = seasonObj==null ? null : seasonObj.optJSONArray("episodes");
            if (episodeList == null || episodeList.length()==0) {
                return new LoginResult(new ExtractionError(8));
            }
            JSONObject the_episode = null;
            // No break, so when several entries share the id, the last one wins. Ids are compared
            // as strings.
            for (int i=0; i < episodeList.length() ; i++) {
                JSONObject value = episodeList.optJSONObject(i);
                if (value!=null && value.optString("id").equals(epId)) {
                    the_episode = value;
                }
            }
            if (the_episode == null) {
                return new LoginResult(new ExtractionError(8));
            }
            String aid = the_episode.optString("aid");
            String cid = the_episode.optString("cid");
            int epStatus = the_episode.optInt("ep_status");
            // An ep_status of -1 is checked before playability, so a not-yet-released episode
            // reports that reason even when it is also unplayable.
            if (epStatus == -1) {
                return new LoginResult(new ExtractionError(12,
                        "This course episode is not yet available."));
            }
            if (!the_episode.optBoolean("playable")) {
                return new LoginResult(new ExtractionError(12,
                        "You need to purchase the course to download this episode"));
            }
            // 请求课程播放地址
            String playApi = String.format("https://api.bilibili.com/pugv/player/web/playurl?avid=%s&cid=%s&ep_id=%s&fnval=16&fourk=1",
                    aid, cid, epId);
            JSONObject videoInfo = JsonUtils.parseObject(HttpUtils.getWithCookies(context, playApi,
                    HttpUtils.createDefaultHeaders("https://www.bilibili.com/")));
            videoInfo = videoInfo==null ? null : videoInfo.optJSONObject("data");
            if (videoInfo != null) {
                List<ExtractionInfo> allVideos = buildVideoStreams(epId,cid,videoInfo);
                List<Subtitle> subtitles = fetchSubtitles(epId, cid, aid);
                // Season and episode titles are joined with no separator.
                String title = seasonObj.optString("title") + the_episode.optString("title");
                // The media URL is the outer argument rather than the episode's own URL, so a
                // season pick keeps the season URL.
                Media media= new Media(epId, argument, label, title);
                // Episode duration is used as given, without the /1000 applied to playurl
                // timelength.
                media.setDuration(the_episode.optInt("duration"));
                media.setThumbnailUrls(the_episode.optString("cover"));
                //发布日期
                media.setReleaseDate(HttpUtils.formatDate(the_episode.optLong("release_date")));
                media.setViewCount(the_episode.optLong("play"));
                // UP 主信息
                JSONObject uper= seasonObj.optJSONObject("up_info");
                if (uper != null) {
                    media.setUploaderName(uper.optString("uname"));
                    media.setUploaderImageUrl(uper.optString("avatar"));
                }
                return HttpUtils.buildMediaResult(media, allVideos, subtitles, null, null);
            }
            return new LoginResult(new ExtractionError(8));
        }
    }


    /**
     * Course episode entry point: the ep id from the URL selects both the season and the episode
     * within it.
     */
    class CheeseEpisodeExtractor extends CheeseApiBase{
        /**
         * Cheese（课程）提取器——通过 ep_id 获取课程单集视频
         * 页面: /cheese/play/ep{id}
         */
        public LoginResult extractEpisode(String url) {
            final String pattern = "https?://(?:www\\.|m\\.)?bilibili\\.com/cheese/play/ep(?<id>\\d+)";
            NamedMatchResult match = NamedPattern.compile(pattern).matcher(url);
            if (!match.find()) {
                return new LoginResult(new ExtractionError(2));
            }
            String epId = match.groupOrNull("id");
            JSONObject data = requestSeasonInfo("ep_id", epId);
            return buildEpisodeResult(data,epId);
        }
    }

    /**
     * Course season entry point: lists viewable episodes, lets the user pick one, and builds its
     * result.
     */
    class CheeseSeasonExtractor extends CheeseApiBase{

        public LoginResult extractSeason(String url){
            final String pattern="https?://(?:www\\.|m\\.)?bilibili\\.com/cheese/play/ss(?<id>\\d+)";
            NamedMatchResult match = NamedPattern.compile(pattern).matcher(url);
            if (!match.find()) {
                return new LoginResult(new ExtractionError(2));
            }
            String seasonId = match.groupOrNull("id");
            JSONObject data = requestSeasonInfo("season_id", seasonId);
            JSONArray episodes = data==null ? null : data.optJSONArray("episodes");
            if (episodes == null || episodes.length()==0) {
                return new LoginResult(new ExtractionError(8));
            }
            List<Pair<String, String>> sectionEpisodes = new ArrayList<>();
            for (int i = 0; i < episodes.length(); i++) {
                JSONObject episode = episodes.optJSONObject(i);
                if (episode == null) {
                    continue;
                }
                // Episodes without episode_can_view are left out of the picker entirely;
                // buildEpisodeResult still checks playable separately.
                if (episode.optBoolean("episode_can_view")) {
                    sectionEpisodes.add(new Pair<>(episode.optString("id"), episode.optString("title")));
                }
            }
            Pair<String, String> pair  = new Analytics2<Pair<String, String>>().pick(context, sectionEpisodes, (index, item)->{
                return item.second;
            });
            if (pair==null) {
                return createSelectionError();
            }
            // The season data already fetched is reused, so a pick needs no second season request.
            return buildEpisodeResult(data,pair.first);
        }
    }


    /**
     * Extracts one audio track (/au URL) from the music-service song endpoints.
     */
    class AudioExtractor extends AudioApiClient{

        public LoginResult extractAudio(String url){
            final String pattern="https?://(?:www\\.|m\\.)?bilibili\\.com/audio/au(?<id>\\d+)";
            NamedMatchResult match = NamedPattern.compile(pattern).matcher(url);
            if (!match.find()){
                return new LoginResult(new ExtractionError(2));
            }
            String sid = match.groupOrNull("id");
            // The stream URL is the first CDN entry; the extension for the title is taken from
            // that URL.
            JSONObject urlObj = requestMusicApi("url", sid, null);
            List<ExtractionInfo> allAudio=new ArrayList<>();
            if (urlObj!= null){
                ExtractionInfo audioItem = new ExtractionInfo();
                audioItem.setUrl(JsonUtils.getAs(urlObj, "cdns,0", String.class));
                audioItem.setDrm(true);
                audioItem.setFileSize(urlObj.optLong("size"));
                audioItem.setFormats(HttpUtils.getBrowserHeaders(argument));
                audioItem.setTitle(HttpUtils.getExtension(audioItem.getUrl()));
                allAudio.add(audioItem);
            }
            // A missing info response gives error 9 even when a stream URL was found.
            JSONObject infoObj = requestMusicApi("song/info", sid, null);
            if (infoObj!=null) {
                String title = infoObj.optString("title");
                Media media = new Media(sid, argument, label, title);
                media.setDuration(infoObj.optInt("duration"));
                media.setThumbnailUrls(infoObj.optString("cover"));
                media.setDescription(infoObj.optString("intro"));
                media.setUploaderName(infoObj.optString("uname"));
                Integer statistic = JsonUtils.getAs(infoObj, "statistic,play", Integer.class);
                if (statistic != null) {
                    media.setViewCount(statistic);
                }
                // author is set after uname, so author is the uploader name kept.
                media.setUploaderName(infoObj.optString("author"));
                media.setMusicTitle(title);
                return HttpUtils.buildMediaResult(media, allAudio);
            }
            return new LoginResult(new ExtractionError(9));
        }
    }


    /**
     * Lists the songs of an audio menu (/am URL), lets the user pick one, and extracts it as a
     * single track.
     */
    class AudioMenuExtractor extends AudioApiClient {
        public LoginResult extractMenu(String url){
            final String pattern="https?://(?:www\\.|m\\.)?bilibili\\.com/audio/am(?<id>\\d+)";
            NamedMatchResult match = NamedPattern.compile(pattern).matcher(url);
            if (!match.find()){
                return new LoginResult(new ExtractionError(2));
            }
            String sid = match.groupOrNull("id");
            // This explicit query list replaces the default sid-only list in requestMusicApi; it
            // sends sid, pn=1 and ps=100 in that order.
            List<Pair<String, Object>> queryList=new ArrayList<>();
            queryList.add(new Pair<>("sid", sid));
            queryList.add(new Pair<>("pn", 1));
            queryList.add(new Pair<>("ps", 100));
            JSONObject musicObj = requestMusicApi("song/of-menu", sid, queryList);
            // requestMusicApi already unwraps one "data", so the song array here is data.data of
            // the response.
            JSONArray songs = JsonUtils.optArray(musicObj, "data");
            List<Pair<String, String>> allMusic=new ArrayList<>();
            for (int i=0; i < songs.length(); i++) {
                JSONObject value = songs.optJSONObject(i);
                if (value!=null) {
                    allMusic.add(new Pair<>(value.optString("id"), value.optString("title")));
                }
            }
            Pair<String, String> pair  = new Analytics2<Pair<String, String>>().pick(context, allMusic, (index, item)->item.second);
            if (pair==null) {
                return createSelectionError();
            }
            // The picked song id is turned back into an /au URL so that AudioExtractor matches and
            // extracts it.
            return new AudioExtractor().extractAudio(String.format("https://www.bilibili.com/audio/au%s", pair.first));
        }
    }


    /**
     * Shared GET helper for music-service endpoints under /audio/music-service-c/web/.
     */
    class AudioApiClient{
        public JSONObject requestMusicApi(String path, String sid, List<Pair<String, Object>> queryList){
            // When no query list is given, sid alone is sent; a supplied list is sent as is.
            if (queryList == null) {
                queryList=new ArrayList<>();
                queryList.add(new Pair<>("sid",sid));
            }
            String api_url=String.format("https://www.bilibili.com/audio/music-service-c/web/%s",path);
            JSONObject rootObj = JsonUtils.parseObject(HttpUtils.getWithCookies(context,
                    HttpUtils.appendQueryParams(api_url, queryList), HttpUtils.createDefaultHeaders(null)));
            // Returns the response "data" object, or null when parsing fails or data is not an
            // object.
            return JsonUtils.getAs(rootObj,"data",JSONObject.class);
        }
    }

    /**
     * Checks network and cancellation, then tries each extractor against argument in a fixed
     * order. Each result is returned as soon as isVideo reports false for it; otherwise the next
     * extractor runs. The audio menu result is returned unconditionally. The short link check runs
     * first, and isCancelled2 is checked only once, before the chain starts.
     */
    @Override
    protected LoginResult computeResult() {
        if (!AppUtils.NetworkUtils.isNetworkType(context, 1)) {
            return new LoginResult(new ExtractionError(1));
        }
        if (isCancelled2()) {
            return new LoginResult(new ExtractionError(9));
        }
        // 优先检测短链（b23.tv 短链恢复原始链接）
        LoginResult shortLinkResult = new ShortLinkExtractor().extractShortLink(argument);
        if (!isVideo(shortLinkResult)) {
            return shortLinkResult;
        }

        // 普通视频
        LoginResult videoResult = new VideoExtractor().extractVideo(argument);
        if (!isVideo(videoResult)) {
            return videoResult;
        }

        // Bangumi（番剧单集）
        LoginResult bangumiResult = new BangumiEpisodeExtractor().extractEpisode(argument);
        if (!isVideo(bangumiResult)) {
            return bangumiResult;
        }

        // Bangumi（番剧系列）
        LoginResult bangumiSeasonResult = new BangumiSeasonExtractor().extractSeason(argument);
        if (!isVideo(bangumiSeasonResult)) {
            return bangumiSeasonResult;
        }

        // Cheese（课程单集）
        LoginResult cheeseEpisodeResult = new CheeseEpisodeExtractor().extractEpisode(argument);
        if (!isVideo(cheeseEpisodeResult)) {
            return cheeseEpisodeResult;
        }

        // Cheese（课程系列）
        LoginResult cheeseSeasonResult = new CheeseSeasonExtractor().extractSeason(argument);
        if (!isVideo(cheeseSeasonResult)) {
            return cheeseSeasonResult;
        }

        // 音乐（单曲）
        LoginResult audioResult = new AudioExtractor().extractAudio(argument);
        if (!isVideo(audioResult)) {
            return audioResult;
        }

        // 音乐（歌单）
        return new AudioMenuExtractor().extractMenu(argument);

    }


}
