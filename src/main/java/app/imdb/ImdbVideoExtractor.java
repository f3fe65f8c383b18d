/*
 * Turns an IMDb video link into download formats and metadata. computeResult checks network and
 * cancellation, takes the numeric video id from the link, loads the video page and reads its
 * playback URLs. HLS entries become one format per variant, and other entries become single
 * formats. A thumbnail entry, plus the title, description and runtime from the same page data, are
 * then gathered into a Media that is returned with the format list.
 */
package app.imdb;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.Media;
import app.media3.ExtractionInfo;
import app.media3.LoginResult;


import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class ImdbVideoExtractor extends PostPickerExtractor {

  /**
   * Accepts www or m hosts and video, title or list paths; a title path ending in
   * /videoplayer/vi1234567890 yields id 1234567890, because /videoplayer fails the digit check
   * after "vi".
   */
  private static final NamedPattern IMDB_VIDEO_PATTERN = NamedPattern.compile("https?://(?:www|m)\\.imdb\\.com/(?:video|title|list).*?[/-]vi(?<id>\\d+)");

  public ImdbVideoExtractor(Context context, String chat, String displayName){
    super(context, chat, displayName);
  }

  @Override
  protected LoginResult computeResult() {
      JSONArray playbackData;
      // Both guards run before any request, so an offline or cancelled task makes no network
      // traffic.
      if (!AppUtils.NetworkUtils.isNetworkMatching(context, 1))
          return new LoginResult(new ExtractionError(1));
      if (isCancelled2())
          return new LoginResult(new ExtractionError(9));

      NamedMatchResult result =  IMDB_VIDEO_PATTERN.matcher(argument);
      // find() searches anywhere in the argument, so extra query text around the link is
      // tolerated.
      if (!result.find()) {
        return new LoginResult(new ExtractionError(2));
      }

      final String videoId = result.group2("id");
      String html = HttpUtils.getWithCookies(context, "https://www.imdb.com/video/vi" + videoId, HttpUtils.createDefaultHeaders(null));
      JSONObject nextData = HttpUtils.extractNextData(html);
      // Playback URLs are read at props.pageProps.videoPlaybackData.video.playbackURLs; a missing
      // level leaves playbackData null and triggers the fallback request.
      JSONObject videoPlaybackData = AppUtils.JsonUtils.getAs(nextData, "props,pageProps,videoPlaybackData,video", JSONObject.class);
      playbackData = (videoPlaybackData == null) ? null : videoPlaybackData.optJSONArray("playbackURLs");
      if (playbackData == null) {
        playbackData = requestPlaybackData(videoId);
      }
      // The fallback returns null, so this error is reached whenever the page data lacks
      // playbackURLs.
      if (playbackData == null) {
          return new LoginResult(new ExtractionError(9));
      }

      List<ExtractionInfo> downloadModels = new ArrayList<>();
      for (int i = 0; i < playbackData.length(); i++) {
          JSONObject playback = playbackData.optJSONObject(i);
          final String url = (playback == null) ? null : playback.optString("url");
          // optString yields an empty string rather than null for a missing key, so only entries
          // that are not JSON objects are skipped here.
          if (url == null) {
              continue;
          }

          String contentType = playback.optString("videoMimeType");
          String quality = AppUtils.JsonUtils.getAs(playback, "displayName,value", String.class);
          // An m3u8 entry is never added itself; it is replaced by the variants the playlist
          // lists, and adds nothing if none are found.
          if (contentType.equalsIgnoreCase("m3u8")) {
              List<ExtractionInfo> formats = HttpUtils.getHlsFormats(context, url);
              if (formats != null && !formats.isEmpty()) {
                  downloadModels.addAll(formats);
              }
              continue;
          }

          ExtractionInfo model = new ExtractionInfo();
          model.setUrl(url);
          model.setTitle("mp4");
          model.setContentType(quality);
          model.setThumbnail(quality);
          model.setAutoPlay(true);
          model.setDrm(true);
          downloadModels.add(model);
      }

      // The thumbnail is taken from the page data only, so it is absent when the page lacked
      // videoPlaybackData; the file extension of its URL, or "jpg", serves as its title.
      JSONObject thumbnailObj = (videoPlaybackData == null) ? null : videoPlaybackData.optJSONObject("thumbnail");
      if (thumbnailObj != null) {
          ExtractionInfo downloadModel = new ExtractionInfo();
          downloadModel.setUrl(thumbnailObj.optString("url"));
          downloadModel.setTitle(HttpUtils.getExtensionOrDefault(downloadModel.getUrl(), "jpg"));
          downloadModel.setHeight(thumbnailObj.optInt("width"));
          downloadModel.setWidth(thumbnailObj.optInt("height"));
          downloadModel.setSubtitled(true);
          downloadModels.add(downloadModel);
      }

      // Title fallback order: name.value, then primaryTitle.titleText.text, then the og:title or
      // twitter:title meta tag, else a default such as "Imdb Video #1234567890".
      String title = AppUtils.JsonUtils.getAs(videoPlaybackData, "name,value", String.class);
      if (TextUtils.isEmpty(title)) {
          title = AppUtils.JsonUtils.getAs(videoPlaybackData, "primaryTitle,titleText,text", String.class);
      }
      if (TextUtils.isEmpty(title)) {
          title = HttpUtils.extractMetaContent(new String[] { "og:title", "twitter:title" }, html, "Imdb Video #" + videoId);
      }

      Media adResponse = new Media(videoId, argument, label, title);
      adResponse.setTitle(title);
      adResponse.setDescription(AppUtils.JsonUtils.getAs(videoPlaybackData, "description,value", String.class));
      // Derived from every collected model, so it must run after both the playback loop and the
      // thumbnail step.
      adResponse.setThumbnailUrls(HttpUtils.pickSmallestUrl(downloadModels));
      Integer runtimeSeconds = AppUtils.JsonUtils.getAs(videoPlaybackData, "runtime,value", Integer.class);
      // Duration is left unset when the page gives no runtime.
      if (runtimeSeconds != null) {
        adResponse.setDuration(runtimeSeconds);
      }
      return HttpUtils.buildMediaResult(adResponse, downloadModels);
  }

  // Requests the legacy playback data; the response is parsed but not evaluated, so this always returns null.
  private JSONArray requestPlaybackData(String videoId) {
      Map<String, String> request = new HashMap<>();
      request.put("type", "VIDEO_PLAYER");
      request.put("subType", "FORCE_LEGACY");
      request.put("id", "vi" + videoId);
      // The request map is serialised to JSON, encoded as UTF-8 and then as Base64; NO_WRAP keeps
      // the key free of line breaks so it stays one query value.
      String requestBase64 = String.format("https://www.imdb.com/ve/data/VIDEO_PLAYBACK_DATA?key=%s", Base64.encodeToString(AppUtils.JsonUtils.mapToJson(request).toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
      AppUtils.JsonUtils.parseObject(HttpUtils.getWithCookies(context, requestBase64, HttpUtils.createDefaultHeaders(null)));
      return null;
  }

}
