/*
 * Extracts an ok.ru video from a page URL and turns it into a media result with stream entries.
 * computeResult checks the network and cancellation first, then runs WebVideoParser. That parser
 * reads the player options from the desktop page, gets the metadata inline or by a POST, and
 * collects direct, HLS, DASH, embedded-manifest and RTMP streams, plus subtitles. The result is
 * returned unchanged unless it carries media. In that case MobileVideoParser reads the mobile
 * page's data-video attribute, and its result replaces the desktop one only when its status is
 * set.
 */
package extractor.yandex;

import android.content.Context;
import android.util.Pair;

import com.dalmera.extractorlibstatic.net.PostData;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.HttpUtils.SmuggledData;
import app.extractor.PostPickerExtractor;

import app.text.HtmlDecoder;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.Subtitle;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class OdnoklassnikiExtractor extends PostPickerExtractor {
	public OdnoklassnikiExtractor(Context context, String url, String name) {
		super(context, url, name);
	}

	/**
	 * True when the result's success part carries a Media object, so it is read only after a parse
	 * has produced a result.
	 */
	@Override
	protected boolean isVideo(LoginResult result) {
		Media media = result.getSuccess().getMedia();
		return media != null;
	}

	@Override
	protected LoginResult computeResult() {
		// Network failure maps to error code 1 and cancellation to code 9, and both return before
		// any request is made.
		if (!NetworkUtils.isNetworkMatching(this.context, 1)) {	
			return new LoginResult(new ExtractionError(1));
		}

		if (isCancelled2()) {
			return new LoginResult(new ExtractionError(9));
		}

		// The desktop page is tried first; the mobile page is only used when it yields media
		LoginResult info = new WebVideoParser().parse(this.argument);
		if (!isVideo(info)) {
			return info;
		}

		// When the mobile result's status is false, the desktop result is returned instead, so a
		// media-bearing result is never lost.
		LoginResult mobileInfo = new MobileVideoParser().parse(this.argument);
		if (mobileInfo.getStatus()) {
			return mobileInfo;
		}

		return info;
	}

	class MobileVideoParser {
		public LoginResult parse(String pUrl) {
			NamedMatchResult m = NamedPattern.compile(
					"(?x)" + "https?://(?:(?:www|m|mobile)\\.)?(?:odnoklassniki|ok)\\.ru/" + "(?:"
							+ 
							"video(?<embed>embed)?/|"
							+
							"web-api/video/moviePlayer/|"
							+
							"live/|"
							+ "dk\\?.*?st\\.mvId=" + ")" + "(?<id>[\\d-]+)"
					).matcher(pUrl);
			if (!m.find()) {
				return new LoginResult(new ExtractionError(2));
			}

			String videoId = m.groupOrNull("id");

			String str = HttpUtils.getWithCookies(context, String.format("http://m.ok.ru/video/%s", videoId), HttpUtils.createDefaultHeaders(null));

			// Text inside an "empty" div after the video link is the page's own error message and
			// becomes error code 12.
			String errorString = HttpUtils.getGroup("видео</a>\\s*<div\\s+class=\"empty\">(.+?)</div>", str, 1);
			if (!StringUtils.isInvalid(errorString)) {
				return new LoginResult(new ExtractionError(12, errorString));
			}

			JSONObject data = JsonUtils.parseObject(HtmlDecoder.decode(HttpUtils.getGroup("data-video=\"(.+?)\"", str, 1)));
			if (data == null) {
				return new LoginResult(new ExtractionError(8));
			}

			String videoSrc = data.optString("videoSrc");
			// The videoSrc URL is followed through redirects, and only a non-blank final URL
			// yields the single mp4 entry.
			String realUrl = HttpUtils.resolveRedirects(context, videoSrc, HttpUtils.createDefaultHeaders(null), 2);
			List<ExtractionInfo> infos = new ArrayList<>();
			if (!StringUtils.isInvalid(realUrl)) {
				ExtractionInfo info = new ExtractionInfo();
				info.setUrl(realUrl);
				info.setThumbnail("redirect");
				info.setAutoPlay(true);
				info.setDrm(true);
				info.setTitle("mp4");
				info.setFormats(HttpUtils.getBrowserHeaders(OdnoklassnikiExtractor.this.argument));

				infos.add(info);
			}

			String name = data.optString("videoName");
			if (StringUtils.isInvalid(name)) {
				name = HttpUtils.extractMetaTitle(str);
			}

			Media media = new Media(videoId, OdnoklassnikiExtractor.this.argument, OdnoklassnikiExtractor.this.label, name);
			media.setDuration(data.optLong("videoDuration"));
			media.setDescription(HttpUtils.extractMetaDescription(str));
			media.setThumbnailUrls(data.optString("videoPosterSrc"));

			return HttpUtils.buildMediaResult(media, infos);
		}
	}

	class WebVideoParser {
		public LoginResult parse(String pUrl) {
			NamedMatchResult m = NamedPattern.compile(
					"(?x)" + "https?://(?:(?:www|m|mobile)\\.)?(?:odnoklassniki|ok)\\.ru/" + "(?:"
							+ 
							"video(?<embed>embed)?/|"
							+ 
							"web-api/video/moviePlayer/|"
							+ 
							"live/|"
							+ "dk\\?.*?st\\.mvId=" + ")" + "(?<id>[\\d-]+)"
					).matcher(pUrl);
			if (!m.find()) {
				return new LoginResult(new ExtractionError(2));
			}

			SmuggledData smugData = new SmuggledData(pUrl);
			String ref = smugData.get("referer");

			LoginResult result;
			String videoId = m.groupOrNull("id");
			// The embed group decides the mode, which only gates the referer retry below.
			String mode = m.groupOrNull("embed") != null ? "videoembed" : "video";

			String str = HttpUtils.getWithCookies(context, String.format("https://ok.ru/video/%s", videoId), HttpUtils.createDefaultHeaders(ref));

			String errorString = HttpUtils.getGroup("class=\"vp_video_stub_txt\"[^>]*?>([^<]+?)<", str, 1);
			// Embedded videos of blocked authors are retried once with a referer
			if ("The author of this video has not been found or is blocked".equals(errorString)
					&& StringUtils.isInvalid(ref)
					&& "videoembed".equals(mode)) {
				smugData.put("referer", "https://boosty.to");

				// The re-encoded URL now carries a referer, so the ref check fails on the second
				// pass and the recursion stops after one retry.
				return parse(smugData.encode());
			}

			if (!StringUtils.isInvalid(errorString)) {
				return new LoginResult(new ExtractionError(12, errorString));
			}

			JSONObject playerJson = JsonUtils.parseObject(
					HtmlDecoder.decode(HttpUtils.getNamedGroup("data-options=(?<quote>['\"])(?<player>\\{.+?" + videoId + ".+?\\})(\\k<quote>)", str, "player")));
			if (playerJson != null && playerJson.optBoolean("isExternalPlayer") && playerJson.has("url")) {
				// External players produce an error that carries their URL instead of media.
				return new LoginResult(new ExtractionError(playerJson.optString("url")));
			}

			JSONObject flashvarsJson = playerJson == null ? null :  playerJson.optJSONObject("flashvars");
			if (flashvarsJson == null) {
				return new LoginResult(new ExtractionError(8));
			}

			// When the metadata field is not parsable JSON, the metadata is fetched by POSTing
			// st.location to metadataUrl.
			JSONObject metdataJson = JsonUtils.parseObject(flashvarsJson.optString("metadata"));
			if (metdataJson == null){
				String location = flashvarsJson.optString("location");

				List<PostData> postData = new ArrayList<>();
				postData.add(new PostData("st.location", location));
				metdataJson = JsonUtils.parseObject(HttpUtils.postWithData(context, flashvarsJson.optString("metadataUrl"), HttpUtils.createDefaultHeaders(null), postData));
			}

			JSONObject movieJson = metdataJson == null ? null : metdataJson.optJSONObject("movie");
			if (movieJson == null) {
				return new LoginResult(new ExtractionError(8));
			}

			// Videos from these providers are returned as an error holding their contentId instead
			// of being extracted here.
			if (StringUtils.equalsAny(movieJson.optString("provider"), "USER_YOUTUBE", "OPEN_GRAPH")) {
				result = new LoginResult(new ExtractionError(movieJson.optString("contentId")));
				return result;
			}

			String title = movieJson.optString("title");
			if (StringUtils.isInvalid(title)) {
				title = HttpUtils.extractMetaTitle(str);
			}

			Media media = new Media(videoId, OdnoklassnikiExtractor.this.argument, OdnoklassnikiExtractor.this.label, title);
			media.setThumbnailUrls(movieJson.optString("poster"));
			media.setDuration(movieJson.optLong("duration"));
			media.setLive(movieJson.optBoolean("isLive"));
			JSONObject authorJson = metdataJson.optJSONObject("author");
			if (authorJson != null) {
				media.setUploaderName(authorJson.optString("name"));
				media.setUploaderImageUrl(HtmlDecoder.decode(HttpUtils.getGroup("<img\\s*src\\s*=\\s*[\"\\'](.*?)[\"\\']\\s*.*?class\\s*=\\s*[\"\\']vp-layer-channel_img[\"\\']\\s*>", str, 1)));
			}
			media.setDescription(HttpUtils.extractMetaDescription(str));
			media.setLikeCount(metdataJson.optInt("likeCount"));
			media.setReleaseDate(HttpUtils.extractMetaContent("ya:ovs:upload_date", str, ""));
			// The adult meta tag equal to "true" gives age limit 18; any other value, or none,
			// gives 0.
			media.setAgeLimit("true".equals(HttpUtils.extractMetaContent("ya:ovs:adult", str, "")) ? 18 : 0);

			List<Subtitle> subtitles = new ArrayList<Subtitle>();
			List<ExtractionInfo> infos = new ArrayList<>();

			JSONArray subtitlesJson = JsonUtils.getAs(metdataJson, "movie,subtitleTracks", JSONArray.class);
			if (subtitlesJson != null && subtitlesJson.length() > 0) {
				for (int i=0; i<subtitlesJson.length(); i++) {
					JSONObject subJson = subtitlesJson.optJSONObject(i);

					String subUrl = HttpUtils.resolveProtocolRelative(subJson.optString("url"), "https");
					String subLanguage = subJson.optString("language", "en");
					String subName = subJson.optString("title", subLanguage);

					// Subtitle ids are the track index, the language defaults to "en", and the
					// name defaults to the language.
					Subtitle sub = new Subtitle(String.valueOf(i), "vtt", subUrl, subLanguage, null, false, subName, HttpUtils.getBrowserHeaders(null), false, false);
					subtitles.add(sub);
				}
			}

			JSONArray videosJson = metdataJson.optJSONArray("videos");
			if (videosJson != null) {
				for (int i=0; i<videosJson.length(); i++) {
					JSONObject videoJson = videosJson.optJSONObject(i);
					if (videoJson == null){
						continue;
					}

					String infoUrl = videoJson.optString("url");
					String infoTitle = videoJson.optString("name");

					ExtractionInfo info = new ExtractionInfo();
					// The rendition name is stored both as content type and as thumbnail label.
					info.setContentType(infoTitle);
					info.setTitle("mp4");
					info.setThumbnail(infoTitle);
					info.setUrl(infoUrl);
					info.setAutoPlay(true);
					info.setDrm(true);

					infos.add(info);
				}
			}

			// The first non-blank of hlsManifestUrl and ondemandHls wins; a blank value becomes
			// null so that no HLS URL is passed to the result builder.
			String hlsUrl = JsonUtils.optFirstNonBlankString(metdataJson, "hlsManifestUrl", "ondemandHls");
			if (!StringUtils.isInvalid(hlsUrl)) {
				infos.addAll(HttpUtils.getHlsFormats(context, hlsUrl));
			} else {
				hlsUrl = null;
			}

			List<Pair<String, String>> manifests = new ArrayList<>();
			manifests.add(new Pair<>("dash", "ondemandDash"));
			manifests.add(new Pair<>("webm", "metadataWebmUrl"));
			manifests.add(new Pair<>("meta", "metadataUrl"));

			String dashUrl = null;

			// Every present manifest key adds its formats, and dashUrl ends as the last one found
			// in the order dash, webm, meta; with both ondemandDash and metadataUrl set, dashUrl
			// is the metadataUrl value.
			for (Pair<String, String> manifest : manifests) {
				String m3uName = manifest.first;
				String m3uKey = manifest.second;

				String m3uUrl = metdataJson.optString(m3uKey);

				if (!StringUtils.isInvalid(m3uUrl)) {
					infos.addAll(HttpUtils.getFormatsFromUrl(context, m3uUrl));
					dashUrl = m3uUrl;
				}
			}

			String dash = metdataJson.optString("metadataEmbedded");
			if (!StringUtils.isInvalid(dash)) {
				// metadataEmbedded holds manifest text rather than a URL, so it is parsed
				// directly.
				infos.addAll(HttpUtils.parseDashManifest(context, dash, "", ""));
			}

			String rtmpUrl = metdataJson.optString("rtmpUrl");
			if (!StringUtils.isInvalid(rtmpUrl)) {
				ExtractionInfo info = new ExtractionInfo();
				info.setUrl(rtmpUrl);
				info.setThumbnail("rtmp");
				info.setAutoPlay(true);
				info.setDrm(true);
				info.setTitle("flv");
				info.setFormats(HttpUtils.getBrowserHeaders(OdnoklassnikiExtractor.this.argument));

				infos.add(info);
			}

			// This runs after every source is added, so it also replaces the headers set on the
			// RTMP entry.
			for(ExtractionInfo info: infos) {
				info.setFormats(HttpUtils.getBrowserHeaders(null));
			}

			// A paid flag only turns into an error when no stream at all was found.
			if (infos.isEmpty() && metdataJson.optBoolean("paymentInfo")) {
				return new LoginResult(new ExtractionError(12, "This video is paid, subscribe to download it"));
			}

			result = HttpUtils.buildMediaResult(media, infos, subtitles, hlsUrl, dashUrl);
			return result;
		}
	}
}
