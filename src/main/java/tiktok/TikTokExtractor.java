/*
 * Resolves a TikTok video URL into a media result holding video, audio and cover-image formats.
 * computeResult checks the network and cancellation state, then hands the URL to EmbedResolver.
 * EmbedResolver first queries the mobile feed API through ApiClient, and when that gives no
 * success it falls back to the JSON embedded in the web page. API requests carry a parameter list
 * from buildParams and cookies copied from the WebView cookie store of the web site. Both paths
 * end in HttpUtils.buildMediaResult with one Media and a list of ExtractionInfo formats.
 */
package tiktok;

import android.content.Context;
import android.util.Pair;
import android.webkit.CookieManager;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;
import app.media3.ExtractionInfo;
import app.media3.ItemGroup;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.RequestHeader;
import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;
import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class TikTokExtractor extends PostPickerExtractor {

  public TikTokExtractor(Context context, String url, String label, List<ItemGroup> configs) {
    super(context, url, label, configs);
  }

  @Override
  protected LoginResult computeResult() {
    // Fails with error code 1 when the network check with argument 1 does not pass, before any
    // request is made; cancellation is checked next, so a cancelled task also returns without
    // network traffic.
    if (!AppUtils.NetworkUtils.isNetworkMatching(context, 1)) return new LoginResult(new ExtractionError(1));
    if (isCancelled2())
      return new LoginResult(new ExtractionError(9));
    // argument is the URL held by the base class; the resolver is a non-static inner instance, so
    // it shares this extractor's context, argument and label.
    return new EmbedResolver().resolve(argument);
  }


  /**
   * Inherits the API and parsing methods from ApiClient and adds URL matching plus the web-page
   * fallback.
   */
  class EmbedResolver extends ApiClient{

    public final String urlPattern = "https?://www\\.tiktok\\.com/(?:embed|@(?<user_id>[\\w\\.-]+)?/video)/(?<id>\\d+)";


    public LoginResult resolve(String url){
      NamedPattern pattern = NamedPattern.compile(urlPattern);
      NamedMatchResult matchResult = pattern.matcher(url);
      // find() searches anywhere in the string, so extra text around a matching URL is accepted;
      // no match at all returns error code 2.
      if (!matchResult.find())
        return new LoginResult(new ExtractionError(2));

      matchResult.groupOrNull("user_id");
      String videoId = matchResult.groupOrNull("id");

      LoginResult loginResult = fetchVideoById(videoId);
      // A result with a non-null success is returned as is; any other result, including the feed's
      // not-found error, leads on to the page fallback.
      if(loginResult.getSuccess() != null) return loginResult;

      // Fall back to the web page data
      final String html = HttpUtils.getWithCookies(context, url, HttpUtils.createDefaultHeaders(null));
      // When no page data object comes back, the checks below are skipped and the method ends in
      // error 8.
      final JSONObject jsonObject = HttpUtils.extractNextData(html);

      if (jsonObject != null){
        final Integer statusCode = JsonUtils.getAs(jsonObject, "props,pageProps,statusCode", Integer.class);
        final JSONObject itemStruct = JsonUtils.getAs(jsonObject, "props,pageProps,itemInfo,itemStruct", JSONObject.class);
        // Only a statusCode of exactly 0 counts as a found video; a missing code or any other
        // value ends in error 8.
        if(statusCode != null && statusCode == 0) return parseVideoDetail(itemStruct, videoId);
      }
      return new LoginResult(new ExtractionError(8));
    }


  }

  /**
   * Fixed app identity values used by every API call; appName and versionCode also feed the
   * User-Agent built in sendSignedRequest.
   */
  class ApiClient {
    String appVersion = "9.6.0";
    String versionCode = "960";
    String appName = "trill";
    int aid = 1180;
    String apiHost = "api-h2.tiktokv.com";

    /**
     * Builds the query parameters in a fixed order: version fields, fresh random IDs, timestamps,
     * fixed device and locale values, then extraParams. Extra entries are appended, not merged, so
     * a key that repeats a base key appears twice in the list; a null map adds nothing.
     */
    private List<Pair<String, Object>> buildParams(Map<String, Object> extraParams, String appVersion, String versionCode) {
      List<Pair<String, Object>> p = new ArrayList<>();

      // App version identifiers
      p.add(new Pair<>("version_name", appVersion));
      p.add(new Pair<>("version_code", versionCode));
      p.add(new Pair<>("build_number", appVersion));
      p.add(new Pair<>("manifest_version_code", versionCode));
      p.add(new Pair<>("update_version_code", versionCode));

      // Random device IDs
      p.add(new Pair<>("openudid", new RandomStringGenerator(16, new SecureRandom(), "0123456789abcdef").generate()));
      // openudid draws 16 characters from a hex alphabet and uuid 16 from digits only; new values
      // are made on every call, so no ID is kept between requests.
      p.add(new Pair<>("uuid", new RandomStringGenerator(16, new SecureRandom(), "0123456789").generate()));

      // Timestamps
      p.add(new Pair<>("_rticket", System.currentTimeMillis()));
      // _rticket is in milliseconds and ts in whole seconds, read from the clock separately, e.g.
      // 123456789 ms gives ts 123456.
      p.add(new Pair<>("ts", System.currentTimeMillis() / 1000));

      // Device info
      p.add(new Pair<>("device_brand", "Google"));
      p.add(new Pair<>("device_type", "Pixel 4"));
      p.add(new Pair<>("device_platform", "android"));
      p.add(new Pair<>("resolution", "1080*1920"));
      p.add(new Pair<>("dpi", 420));
      p.add(new Pair<>("os_version", "10"));
      p.add(new Pair<>("os_api", "29"));
      p.add(new Pair<>("carrier_region", "US"));
      p.add(new Pair<>("sys_region", "US"));
      p.add(new Pair<>("region", "US"));

      // App Config
      p.add(new Pair<>("app_name", appName));
      p.add(new Pair<>("app_language", "en"));
      p.add(new Pair<>("language", "en"));
      p.add(new Pair<>("timezone_name", "America/New_York"));
      p.add(new Pair<>("timezone_offset", "-14400"));
      p.add(new Pair<>("channel", "googleplay"));
      p.add(new Pair<>("ac", "wifi"));
      p.add(new Pair<>("mcc_mnc", "310260"));
      p.add(new Pair<>("is_my_cn", 0));
      p.add(new Pair<>("aid", aid));

      // Fixed request tokens
      p.add(new Pair<>("ssmix", "a"));
      p.add(new Pair<>("as", "a1qwert123"));
      p.add(new Pair<>("cp", "cbfhckdckkde1"));

      if (extraParams != null) {
        for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
          p.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
      }
      return p;
    }

    /**
     * Turns one play_addr object into one ExtractionInfo per url_list entry; a template format
     * collects the shared fields first and each output copies them, so all URLs of one play_addr
     * carry the same size, dimensions and quality data.
     */
    private List<ExtractionInfo> parseVideoFormats(JSONObject playAddr) {
      List<ExtractionInfo> formatObjs = new ArrayList<>();
      ExtractionInfo format = new ExtractionInfo();
      String urlKey = playAddr.optString("url_key");

      // url_key holds codec, resolution and bitrate
      NamedMatchResult qualityMatchRes = NamedPattern.compile("v[^_]+_(?<id>(?<codec>[^_]+)_(?<res>\\d+p)_(?<bitrate>\\d+))").matcher(urlKey);

      if (qualityMatchRes.find()) {
        format.setThumbnail(qualityMatchRes.groupOrNull("id"));
        format.setDescription(qualityMatchRes.groupOrNull("codec"));
        format.setContentType(qualityMatchRes.groupOrNull("res")); // e.g. "720p"
        // Multiplying by 1000L makes the product a long, so 1200 becomes 1200000 and large
        // bitrates do not overflow int.
        format.setEndTime(AppUtils.StringUtils.parseInt(qualityMatchRes.groupOrNull("bitrate")) * 1000L);
      }

      // Extract metadata for the format
      format.setChannels(playAddr.optInt("width"));
      format.setFrameRate(playAddr.optInt("height"));
      // optInt yields 0 when a field is missing, so absent dimensions or size become 0 rather than
      // failing.
      format.setFileSize(playAddr.optInt("data_size"));

      JSONArray urlList = playAddr.optJSONArray("url_list");
      if (urlList != null && urlList.length() > 0) {
        for (int j = 0; j < urlList.length(); j++) {
          String videoUrl = urlList.optString(j);
          if(videoUrl != null){
            ExtractionInfo fo = new ExtractionInfo();
            fo.setUrl(videoUrl);
            fo.setFileSize(format.getFileSize());
            fo.setChannels(format.getChannels());
            fo.setFrameRate(format.getFrameRate());
            fo.setContentType(format.getContentType());
            fo.setDescription(format.getDescription());
            fo.setThumbnail(format.getThumbnail());
            fo.setEndTime(format.getEndTime());
            fo.setDrm(true);
            fo.setAutoPlay(true);
            // Every video URL is labelled mp4, whichever play_addr variant it came from.
            fo.setTitle("mp4");
            formatObjs.add(fo);
          }
        }
      }
      return formatObjs;
    }

    /**
     * Keeps only url_list entries whose extension from HttpUtils.getExtension is jpeg, png or jpg,
     * and uses that extension as the title; a null object or missing list gives an empty list.
     */
    private List<ExtractionInfo> parseCoverImages(JSONObject jsonObject) {
      List<ExtractionInfo> formatObjs = new ArrayList<>();
      if(jsonObject != null){
        JSONArray urlList = jsonObject.optJSONArray("url_list");
        if(urlList != null) {
          for (int j = 0; j < urlList.length(); j++) {

            final String url = urlList.optString(j);
            final String ext = HttpUtils.getExtension(url);

            if(StringUtils.equalsAny(ext, "jpeg", "png", "jpg")){
              ExtractionInfo fo = new ExtractionInfo();
              fo.setUrl(url);
              fo.setHeight(jsonObject.optInt("width"));
              fo.setWidth(jsonObject.optInt("height"));
              fo.setDrm(false);
              fo.setAutoPlay(false);
              fo.setSubtitled(true);
              fo.setTitle(ext);
              formatObjs.add(fo);
            }
          }
        }
      }
      return formatObjs;
    }

    /**
     * Returns null for a null object so callers can skip audio; otherwise builds one mp3-labelled
     * format from the uri field, which reads as an empty string when absent.
     */
    private ExtractionInfo parseMusic(JSONObject jsonObject) {
      if(jsonObject != null){
        ExtractionInfo fo = new ExtractionInfo();
        fo.setUrl(jsonObject.optString("uri"));
        fo.setDrm(true);
        fo.setAutoPlay(false);
        fo.setTitle("mp3");
        return fo;
      }
      return null;
    }

    /**
     * Builds the result from web page data: formats come from app.videoDetail inside the given
     * object, while desc and author are read from its top level. Unlike parseAwemeItem it reads
     * only play_addr and the music track, and attaches no cookie headers.
     */
    public LoginResult parseVideoDetail(JSONObject jsonObject, String id) {

      final JSONObject videoDetail = JsonUtils.getAs(jsonObject, "app,videoDetail", JSONObject.class);
      final JSONObject video = videoDetail == null ? null : videoDetail.optJSONObject("video");
      final List<ExtractionInfo> formatObjs = new ArrayList<>();
      final JSONObject playAddr =  video == null ? null : video.optJSONObject("play_addr");

      if(playAddr != null) formatObjs.addAll(parseVideoFormats(playAddr));

      final JSONObject musicObj = videoDetail == null ? null : videoDetail.optJSONObject("music");
      final ExtractionInfo audio = parseMusic(musicObj == null ? null : musicObj.optJSONObject("play_url"));

      if(audio != null) formatObjs.add(audio);

      final Media media = new Media(id, argument, label, jsonObject.optString("desc"));

      if(video != null){
        final long duration = video.optLong("duration");
        media.setThumbnailUrls(video.optString("cover"));
        // Integer division drops the remainder, e.g. 15300 becomes 15.
        media.setDuration(duration / 1000);
      }

      final JSONObject author = jsonObject.optJSONObject("author");

      if(author != null){
        final String nickname = author.optString("nickname");
        // The comma-separated path takes the first entry of avatar_thumb.url_list.
        media.setUploaderImageUrl(JsonUtils.getAs(author, "avatar_thumb,url_list,0", String.class));
        media.setUploaderName(nickname);
        media.setCreatorName(nickname);
      }

      return HttpUtils.buildMediaResult(media, formatObjs);

    }

    /**
     * Puts the base parameters first, then params, and sends them to the given aweme/v1 endpoint.
     */
    public JSONObject requestApi(String endpoint, Map<String, Object> params, String videoId) {

      List<Pair<String, Object>> baseParams = buildParams(params, appVersion, versionCode);
      return sendSignedRequest(endpoint, baseParams, versionCode, videoId);
    }

    public JSONObject sendSignedRequest(String endpoint, List<Pair<String, Object>> params, String versionCode, String videoId) {

          final CookieManager cookieManager = CookieManager.getInstance();
          // A fresh random 160-character hex odin_tt value is set on the API host on every call,
          // before the request is sent.
          HttpUtils.setCookieRemote(apiHost, "odin_tt", new RandomStringGenerator(160, new SecureRandom(), "0123456789abcdef").generate(), null);
          final String cookie = cookieManager.getCookie("https://www.tiktok.com/");
          final Map<String, String> cookieMap = HttpUtils.parseCookieString(cookie);
          // Reuse the web session for the API host
          if(cookieMap != null && cookieMap.containsKey("sid_tt")){
            HttpUtils.setCookieRemote(apiHost, "sid_tt", cookieMap.get("sid_tt"), null);
          }

      String fullUrl = HttpUtils.appendQueryParams(String.format("https://%s/aweme/v1/%s/", apiHost, endpoint), params);
      List<HttpHeader> headers = new ArrayList<>();
      // With the field values this starts com.ss.android.ugc.trill/960; the field versionCode is
      // used here, not the parameter of the same name.
      headers.add(HttpUtils.makeHeader("User-Agent", String.format("com.ss.android.ugc.%s/%s (Linux; U; Android 10; en_US; Pixel 4; Build/QQ3A.200805.001; Cronet/58.0.2991.0)", appName, this.versionCode)));
      headers.add(HttpUtils.makeHeader("Accept","application/json"));
      return JsonUtils.parseObject(HttpUtils.getWithCookies(context,fullUrl,headers));
    }

    /**
     * Asks the feed endpoint for one aweme_id and scans aweme_list for the item with exactly that
     * id, since the list may hold other videos; the first match is parsed. A null response,
     * missing list or no match all give error 8 with a message.
     */
    public LoginResult fetchVideoById(String videoId) {
      Map<String, Object> params = new HashMap<>();
      params.put("aweme_id", videoId);

      JSONObject responseJson = requestApi("feed", params, videoId);
      JSONArray items = responseJson == null ? null : responseJson.optJSONArray("aweme_list");

      if (items != null) {
        // Find the requested video in the list
        for (int i = 0; i < items.length(); i++) {
          final JSONObject item = items.optJSONObject(i);
          if (item != null && item.optString("aweme_id").equals(videoId)) {
            return parseAwemeItem(item);
          }
        }
      }
      return new LoginResult(new ExtractionError(8, "Unable to find video in feed"));
    }

    /**
     * Collects formats in order: play_addr, play_addr_h264 and play_addr_bytevc1 videos, then the
     * music track, then cover images; a missing video object skips every video and cover entry.
     */
    public LoginResult parseAwemeItem(JSONObject item) {
      String videoId = item.optString("aweme_id");

      JSONObject videoObj = item.optJSONObject("video");

      final List<ExtractionInfo> formatObjs = new ArrayList<>();
      final JSONObject playAddr = videoObj == null ? null : videoObj.optJSONObject("play_addr");

      if(playAddr != null) formatObjs.addAll(parseVideoFormats(playAddr));

      final JSONObject playAddrH264 = videoObj == null ? null : videoObj.optJSONObject("play_addr_h264");

      if(playAddrH264 != null) formatObjs.addAll(parseVideoFormats(playAddrH264));

      final JSONObject playAddrBytevc1 = videoObj == null ? null : videoObj.optJSONObject("play_addr_bytevc1");

      if(playAddrBytevc1 != null) formatObjs.addAll(parseVideoFormats(playAddrBytevc1));

      final JSONObject musicObj = item.optJSONObject("music");
      final ExtractionInfo audio = parseMusic(musicObj == null ? null : musicObj.optJSONObject("play_url"));

      if(audio != null) formatObjs.add(audio);

      final JSONObject coverObject = videoObj == null ? null : videoObj.optJSONObject("cover");
      if(coverObject != null) formatObjs.addAll(parseCoverImages(coverObject));

      final CookieManager cookieManager = CookieManager.getInstance();
      final String cookie = cookieManager.getCookie("https://www.tiktok.com/");
      final Map<String, String> cookieMap = HttpUtils.parseCookieString(cookie);

      // When the web cookies hold sid_tt, one browser header list plus a Cookie header carrying
      // only sid_tt is attached to every format; all formats share the same list instance.
      if(cookieMap != null && cookieMap.containsKey("sid_tt")){
        List<RequestHeader> headers = HttpUtils.getBrowserHeaders(null);
        headers.add(new RequestHeader("Cookie", "sid_tt="+cookieMap.get("sid_tt")));
        for(ExtractionInfo format : formatObjs){
          format.setFormats(headers);
        }
      }

      String title = item.optString("desc");
      // An empty or invalid description is replaced, e.g. id 123 gives the title Tiktok Video
      // #123.
      if(StringUtils.isInvalid(title)) title = "Tiktok Video #"+videoId;

      final Media media = new Media(videoId, argument, label, title);

      if(videoObj != null){
        final long duration = videoObj.optLong("duration");
        // The thumbnail here is the first cover URL, whereas parseVideoDetail takes the cover
        // field as a plain string.
        media.setThumbnailUrls(JsonUtils.getAs(videoObj, "cover,url_list,0", String.class));
        media.setDuration(duration / 1000);
      }

      final JSONObject author = item.optJSONObject("author");

      if(author != null){
        final String nickname = author.optString("nickname");
        media.setUploaderImageUrl(JsonUtils.getAs(author, "avatar_thumb,url_list,0", String.class));
        media.setUploaderName(nickname);
        media.setCreatorName(nickname);
      }

      return HttpUtils.buildMediaResult(media, formatObjs);
    }
  }
}
