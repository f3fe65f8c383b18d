/*
 * Extracts video streams from Zhihu answer pages and zvideo pages and turns them into a media
 * result. computeResult matches the input URL against an answer pattern first and then a zvideo
 * pattern, and hands the numeric id to the matching parser. For an answer, the page's embedded
 * JSON yields the answer's HTML. Each video id embedded in that HTML is then resolved through a
 * play-info POST. A zvideo is read from a single API GET. Both paths map each stream entry to an
 * ExtractionInfo and combine the entries with a Media through buildMediaResult. When nothing is
 * found, the result carries error code 8 if the device is connected and 1 otherwise.
 */
package com.dalmera.extractorplugin.internal.api.ie_api.zhihu;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.extractor.PostPickerExtractor;
import app.extractor.HttpUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.LoginResult;
import app.media3.ExtractionInfo;
import app.media3.Media;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class ZhihuExtractor extends PostPickerExtractor {

	public ZhihuExtractor(Context context, String url, String linkName) {
		super(context, url, linkName);
	}

	/**
	 * The numeric zvideo id is appended directly after the trailing slash, giving a URL such as
	 * .../zvideos/123.
	 */
	String zvideoApiUrl = "https://www.zhihu.com/api/v4/zvideos/";

	@Override
	protected LoginResult computeResult() {
		if (NetworkUtils.isNetworkConnected(context)) {
			// The question segment is optional, so both /answer/123 and /question/45/answer/123
			// match, and id captures 123. Because find() is used, the URL may appear anywhere
			// inside argument.
			NamedMatchResult matcher = NamedPattern.compile("(?:https?://)?(?:www.)?zhihu.com(?:/question/[\\d]+)?/answer/(?<id>[\\d]+)").matcher(argument);
			if (matcher.find()) {
				return parseAnswer(matcher.groupOrNull("id"));
			}
			matcher = NamedPattern.compile("(?:https?://)?(?:www.)?zhihu.com/zvideo/(?<id>[0-9]+)").matcher(argument);
			if (matcher.find()) {
				return parseZvideo(matcher.groupOrNull("id"));
			}
		}
		return new LoginResult(new ExtractionError(NetworkUtils.isNetworkConnected(context) ? 8 : 1));
	}

	private LoginResult parseAnswer(String answerId) {
		String content = HttpUtils.getWithCookies(context, argument, null);
		// The answer page embeds its state as JSON in the js-initialData script tag
		String object = HttpUtils.extractGroup("<script\\s*id=\"js-initialData\"\\s*type=\"text/json\">(.*?)</script>", content, 1);
		if (object != null) {
			// The path string walks nested keys initialState → entities → answers. Only the first
			// key the iterator returns is used as the answer object.
			JSONObject initialState = JsonUtils.getAs(JsonUtils.parseObject(object), "initialState,entities,answers", JSONObject.class);
			JSONObject answer = null;
			Iterator<String> iterator = initialState == null ? null : initialState.keys();
			if (iterator != null && iterator.hasNext()) {
				answer = initialState.optJSONObject(iterator.next());
			}
			if (answer != null) {
				// Each data-lens-id attribute in the answer's HTML marks one embedded video. If
				// content is absent, optString gives an empty string, nothing matches, and the
				// method falls through to the error result.
				NamedMatchResult matcher = NamedPattern.compile("data-lens-id=\"(?<videoId>.*?)\"").matcher(answer.optString("content"));
				List<LoginResult> list = new ArrayList<>();
				// These default to empty strings so that videos are still built when the answer
				// has no author.
				String uploaderImageUrl = "";
				String uploaderName = "";
				if (answer.has("author")) {
					JSONObject author = answer.optJSONObject("author");
					uploaderImageUrl = author.optString("avatarUrl");
					uploaderName = author.optString("name");
				}
				while (matcher.find()) {
					String videoId = matcher.group2("videoId");
					// Ids that AppUtils.isInvalid rejects are skipped without making a request.
					if (AppUtils.isInvalid(videoId)) {
						continue;
					}
					// One POST is made per embedded video. A null result means that video had no
					// mp4 playlist, and it is dropped.
					LoginResult result = fetchAnswerVideos(answerId, videoId, uploaderName, uploaderImageUrl);
					if (result != null) {
						list.add(result);
					}
				}
				// Two or more videos go to pickItem, and exactly one is returned directly. Zero
				// videos fall through to the error result.
				if (!list.isEmpty()) {
					if (list.size() > 1) {
						return pickItem(list);
					}
					return list.get(0);
				}
			}
		}
		return new LoginResult(new ExtractionError(NetworkUtils.isNetworkConnected(context) ? 8 : 1));
	}

	private LoginResult parseZvideo(String videoId) {
		List<HttpHeader> headers = new ArrayList<>();
		headers.add(HttpUtils.makeHeader("Referer", String.format("https://video.zhihu.com/video/%s?", videoId)));
		// The Referer header is built from the same video id that is requested.
		String content = HttpUtils.getWithCookies(context, zvideoApiUrl + videoId, headers);
		JSONObject object = JsonUtils.parseObject(content);
		// Unlike the answer path, this path returns null instead of an error result when the body
		// is not JSON or when video.playlist is missing.
		if (object == null) return null;
		JSONObject video = object.optJSONObject("video");
		JSONObject playlist;
		if (video == null) {
			playlist = null;
		} else {
			playlist = video.optJSONObject("playlist");
		}
		if (playlist == null) {
			return null;
		}
		List<ExtractionInfo> videoInfo = new ArrayList<>();
		// Each playlist key, for example a quality label, is stored as the content type. Values
		// that are not objects are skipped.
		Iterator<String> iterator = playlist.keys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			JSONObject play = playlist.optJSONObject(key);
			if (play == null) continue;
			int width = play.optInt("width");
			int height = play.optInt("height");
			long size = play.optLong("size");
			int fps = play.optInt("fps");
			String url = play.optString("play_url");
			// The bitrate is read as a double and truncated, so 1234.9 becomes 1234.
			long bitrate = (long) play.optDouble("bitrate");
			ExtractionInfo info = new ExtractionInfo();
			info.setWidth(width);
			info.setBitrate(fps);
			info.setFrameRate(height);
			info.setDrm(true);
			info.setAutoPlay(true);
			info.setUrl(url);
			info.setEndTime(bitrate);
			info.setContentType(key);
			info.setFileSize(size);
			info.setTitle("mp4");
			String format = play.optString("format");
			// Only a format of exactly "m3u8" sets the "hls" marker.
			if ("m3u8".equals(format)) {
				info.setCookie("hls");
			}
			videoInfo.add(info);
		}
		String name = object.optString("title");
		Media media = new Media(videoId, argument, label, name);
		// The duration string is parsed as a float and truncated, so "65.7" becomes 65. video is
		// non-null here because a playlist was found inside it.
		media.setDuration((long) AppUtils.StringUtils.parseFloat(video.optString("duration")));
		media.setDescription(object.optString("description"));
		media.setThumbnailUrls(object.optString("image_url"));
		if (object.has("author")) {
			JSONObject author = object.optJSONObject("author");
			media.setUploaderImageUrl(author.optString("avatar_url"));
			media.setUploaderName(author.optString("name"));
		}
		return HttpUtils.buildMediaResult(media, videoInfo);
	}

	private LoginResult fetchAnswerVideos(String answerId, String videoId, String uploaderName, String uploaderImageUrl) {
		List<HttpHeader> headers = new ArrayList<>();
		headers.add(HttpUtils.makeHeader("Referer", argument));
		// The request body identifies the answer and its video, and the r query parameter repeats
		// the video id.
		JSONObject object = JsonUtils.mapToJson(new HashMap<String, Object>() {{
			put("content_id", answerId);
			put("content_type_str", "answer");
			put("is_only_video", true);
			put("scene_code", "answer_detail_web");
			put("video_id", videoId);
		}});
		String url = "https://www.zhihu.com/api/v4/video/play_info?r=" + videoId;
		String response = HttpUtils.postForString(context, url, headers, "application/json", object.toString());
		object = JsonUtils.parseObject(response);
		// Only the mp4 list is read. If it is missing, null is returned and the caller drops this
		// video.
		JSONArray array = JsonUtils.getAs(object, "video_play,playlist,mp4", JSONArray.class);
		if (array == null) {
			return null;
		}
		List<ExtractionInfo> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject play = array.optJSONObject(i);
			if (play == null) continue;
			int width = play.optInt("width");
			int height = play.optInt("height");
			long size = play.optLong("size");
			int fps = play.optInt("fps");
			JSONArray urls = play.optJSONArray("url");
			// Entries with no url array, or an empty one, are skipped. Otherwise only the first
			// URL is used.
			if (urls == null || urls.length() == 0) continue;
			long bitrate = (long) play.optDouble("bitrate");
			ExtractionInfo info = new ExtractionInfo();
			info.setWidth(width);
			info.setBitrate(fps);
			info.setFrameRate(height);
			info.setDrm(true);
			info.setAutoPlay(true);
			info.setUrl(urls.optString(0));
			info.setEndTime(bitrate);
			info.setContentType(play.optString("label"));
			info.setFileSize(size);
			info.setTitle("mp4");
			String format = play.optString("format");
			if ("m3u8".equals(format)) {
				info.setCookie("hls");
			}
			list.add(info);
		}
		String name = object.optString("title");
		if (AppUtils.isInvalid(name)) {
			// This fallback title is used when the API gives none, so video id 123 becomes
			// "ZhiHu-Video-123".
			name = "ZhiHu-Video-" + videoId;
		}
		JSONObject meta = JsonUtils.getAs(object, "video_play,meta", JSONObject.class);
		Media media = new Media(videoId, argument, label, name);
		// The duration is 0 when meta is absent. Fractional seconds are truncated.
		media.setDuration(meta == null ? 0 : (long) meta.optDouble("duration", 0));
		media.setThumbnailUrls(object.optJSONObject("video_play").optString("default_cover"));
		media.setUploaderName(uploaderName);
		media.setUploaderImageUrl(uploaderImageUrl);
		return HttpUtils.buildMediaResult(media, list);
	}
}
