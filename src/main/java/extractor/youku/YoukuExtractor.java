/*
 * Extracts Youku video streams from a page URL. computeResult loads the page to find the videoId2
 * value and gets a "cna" id from cookies or a logging endpoint's ETag. It then calls the ups
 * get.json API and maps the returned error notes or stream list into a media result. Each request
 * sends the same browser User-Agent and uses the page URL as Referer.
 */
package extractor.youku;

import android.content.Context;
import android.os.SystemClock;
import android.webkit.CookieManager;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class YoukuExtractor extends PostPickerExtractor {
	/**
	 * Matches v, player or m youku.com paths or a "youku:" prefix, with an id of letters, digits
	 * and '='.
	 */
	private final static NamedPattern VIDEO_ID_PATTERN = NamedPattern.compile("(?:https?://(?:v|player|m).youku.com/(?:alipay_video/id_|v_show/id_|video/id_|player.php/sid/)|youku:)(?<id>[A-Za-z0-9=]+)(?:.html|/v.swf|)");

	public YoukuExtractor(Context context, String url, String name) {
		super(context, url, name);
	}

	// Reads the "cna" id from the page cookies, otherwise from the ETag of the eg.js response
	private String getCna() {
		String cookie = CookieManager.getInstance().getCookie(argument);
		if (!StringUtils.isInvalid(cookie)) {
			Map<String, String> cookieMap = HttpUtils.parseCookieString(cookie);
			if (cookieMap != null && cookieMap.containsKey("cna")) {
				return cookieMap.get("cna");
			}
		}

		try {
            HttpResponse lResponse = HttpUtils.getResponse(this.context, "https://log.mmstat.com/eg.js", null, true);
			if (lResponse != null && lResponse.isSuccessful()) {
				String cna = lResponse.getHeaderValue("etag");

				if (StringUtils.isInvalid(cna)) {
					cna = lResponse.getHeaderValue("ETag");
				}

				// A quoted ETag is stripped of its first and last characters, so "\"abc\"" becomes
				// abc.
				if (cna.startsWith("\"")) {
					cna = cna.substring(1, cna.length() - 1);
				}
				return cna;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected LoginResult computeResult() {
		List<HttpHeader> headers = new ArrayList<>();
		headers.add(HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
		headers.add(HttpUtils.makeHeader("Referer", this.argument));

		// The id comes from a videoId2 assignment in the page source, not from the URL pattern; no
		// match gives error code 8.
		String videoId = HttpUtils.getGroup("videoId2:\\s*[\"']([A-Za-z0-9=]+)[\"']", HttpUtils.getWithCookies(this.context, this.argument, headers), 1);
		if (videoId == null){
			return new LoginResult(new ExtractionError(8));
		}

		String cna = getCna();
		// Blocks the current thread for three seconds between getting the cna and calling the API.
		SystemClock.sleep(3000);

		JSONObject dataJson = null;
		try {
			dataJson = JsonUtils.parseObject(HttpUtils.getWithCookies(this.context, "https://ups.youku.com/ups/get.json?vid="
							+ videoId
							+ "&ccode="
							+ (this.argument.contains("tudou.com") ? "0512" : "0511" )
							+ "&client_ip=192.168.1.1&utid="
							+ (cna == null ? null : URLEncoder.encode(cna, "UTF-8"))
							+ "&client_ts="
							+ (System.currentTimeMillis() / 1000L)
							+ "&ckey=DIl58SLFxFNndSV1GFNnMQVYkx1PP5tKe1siZu/86PR1u/Wh1Ptd+WOZsHHWxysSfAOhNJpdVWsdVJNsfJ8Sxd8WKVvNfAS8aS8fAOzYARzPyPc3JvtnPHjTdKfESTdnuTW6ZPvk2pNDh4uFzotgdMEFkzQ5wZVXl2Pf1/Y6hLK0OnCNxBj3+nb0v72gZ6b0td+WOZsHHWxysSo/0y9D2K42SaB8Y/+aD2K42SaB8Y/+ahU+WOZsHcrxysooUeND",
					headers)).optJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dataJson ==null){
			return new LoginResult(new ExtractionError(8));
		}

		JSONObject errorJson = dataJson.optJSONObject("error");
		if (errorJson != null) {
			String errorString = errorJson.optString("note");
			if (!StringUtils.isInvalid(errorString)) {
				// Notes containing either of two known phrases map to codes 6 and 14; any other
				// note, or none, gives code 8 with the note.
				if (errorString.contains("因版权原因无法观看此视频")) {
					return new LoginResult(new ExtractionError(6, errorString));
				} else if (errorString.contains("该视频被设为私密")) {
					return new LoginResult(new ExtractionError(14, errorString));
				}
			}
			return new LoginResult(new ExtractionError(8, errorString));
		}

		JSONObject videoJson = dataJson.optJSONObject("video");
		String name = null;
		if (videoJson != null) {
			name = videoJson.optString("title");
		}

		JSONArray streamsJson = dataJson.optJSONArray("stream");
		if (streamsJson != null) {
			List<ExtractionInfo> infos = new ArrayList<>();
			for (int i=0; i<streamsJson.length(); i++) {
				JSONObject streamJson = streamsJson.optJSONObject(i);
				// Streams with channel_type "tail" are skipped, and only streams with a non-blank
				// m3u8_url become entries.
				if ("tail".equals(streamJson.optString("channel_type", ""))) {
					continue;
				}

				String url = streamJson.optString("m3u8_url");
				long filesize = streamJson.optLong("size");
				int width = streamJson.optInt("width");
				int height = streamJson.optInt("height");
				if (!StringUtils.isInvalid(url)) {
					ExtractionInfo info = new ExtractionInfo();
					info.setUrl(url);
					info.setTitle("mp4");
					info.setAutoPlay(true);
					info.setDrm(true);
					info.setFileSize(filesize);
					// Width is stored through setChannels and height through setFrameRate, and the
					// "hls" marker goes through setCookie.
					info.setChannels(width);
					info.setFrameRate(height);
					info.setThumbnail(streamJson.optString("stream_type"));
					info.setCookie("hls");

					infos.add(info);
				}
			}

			if (infos.size() > 0) {
				Media media = new Media(videoId, this.argument, this.label, name);
				// A fixed duration that is replaced by the video object's seconds value, truncated
				// to a whole number, whenever that object exists.
				media.setDuration(16843160L);
				if (videoJson != null) {
					media.setThumbnailUrls(videoJson.optString("logo"));
					media.setUploaderName(videoJson.optString("username"));
					media.setDuration((long) videoJson.optDouble("seconds"));
				}

				return HttpUtils.buildMediaResult(media, infos);
			}
		}

		// Reached when the stream array is absent or yields no usable entry.
		return new LoginResult(new ExtractionError(8));
	}
}
