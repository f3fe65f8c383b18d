/*
 * Turns a Twitter or X link into playable media results by trying four strategies in a fixed
 * order: tweet lookup, amplify page scraping, live broadcast lookup and audio space lookup. The
 * outer extractor runs this chain in computeResult. Each inner strategy extends a shared API
 * helper that builds authorization headers, gets and caches a guest token when no login is
 * present, and sends REST or GraphQL requests. Tweet extraction fetches the tweet JSON, flattens
 * the GraphQL shape into one legacy-style object, and then turns each media item and card into
 * formats and Media objects. Most failures inside a strategy are caught and returned as
 * ExtractionError results, and code-14 exceptions keep their message.
 */
package com.dalmera.extractorplugin.internal.api.ie_api.twitter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.extractor.ExtractorException;
import app.extractor.ExtractorPrefs;
import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;


import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.LoginInfo;
import app.media3.LoginResult;
import app.media3.Triple;
import app.media3.ExtractionInfo;
import app.media3.Media;

import app.extractor.sites.PeriscopeExtractor;
import app.extractor.sites.TwitterLoginChecker;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import app.util2.AppUtils;

/**
 * Entry point of the extractor. The argument URL is passed to each inner strategy in turn. Because
 * the strategies are inner classes, they share this object's context, argument, label and
 * getLoginInfo.
 */
public class TwitterExtractor extends PostPickerExtractor {

    public TwitterExtractor(Context context, String link, String webId){
        super(context, link, webId);
    }

    /**
     * Builds a new TwitterLoginChecker on every call instead of keeping one. Header building,
     * request setup, parameter building and tweet parsing each call this again, so each of them
     * checks the login state at the moment it runs.
     */
    protected LoginInfo getLoginInfo() {
        return new TwitterLoginChecker().getLoginInfo();
    }

    @Override
    protected LoginResult computeResult() {
        // Both checks run before any network request. When either one fails, the method returns
        // one error result, and no strategy is tried.
        if (!AppUtils.NetworkUtils.isNetworkType(context,1)) {
            return new LoginResult(new ExtractionError(1));
        } else if (isCancelled2()) {return new LoginResult(new ExtractionError(9));}

        List<LoginResult> results = new ArrayList<>();
        // Each strategy is tried only when isSingleVideo returns true for the previous strategy's
        // results. The results of the first strategy for which it returns false are collected. For
        // SpacesExtractor, results are added only when the check is false.
        List<LoginResult> tempResults = new TweetExtractor().parseTweet(argument);
        if (isSingleVideo(tempResults)) {
            tempResults = new AmplifyExtractor().extract(argument);
            if (isSingleVideo(tempResults)) {
                tempResults = new BroadcastExtractor().extract(argument);
                if (isSingleVideo(tempResults)) {
                    tempResults = new SpacesExtractor().extract(argument);
                    if (!isSingleVideo(tempResults)) results.addAll(tempResults);
                } else results.addAll(tempResults);
            } else results.addAll(tempResults);
        } else results.addAll(tempResults);
        // When more than one result was collected, such as a tweet with several media items, the
        // choice goes to pickItem. Otherwise the single result is returned directly.
        return results.size() > 1 ? pickItem(results) : results.get(0);
    }

    /**
     * Shared request helper for all strategies. Subclasses reuse its URLs, tokens and domain
     * pattern, and override buildParams to supply GraphQL query parameters for requestData.
     */
    class TwitterApi {
        protected String apiBaseUrl;
        protected String graphqlBaseUrl;
        protected String bearerToken;
        protected String alternateBearerToken;
        protected String domainPattern;
        protected boolean legacyApi;

        {
            // REST paths are appended to apiBaseUrl, and GraphQL operation paths are appended to
            // graphqlBaseUrl. Both end with a slash, so the paths passed in must not start with
            // one.
            apiBaseUrl = "https://api.twitter.com/1.1/";
            graphqlBaseUrl = "https://twitter.com/i/api/graphql/";
            bearerToken = "YOUR_BEARER_TOKEN";
            alternateBearerToken = "YOUR_ALTERNATE_BEARER_TOKEN";
            domainPattern = "https?://(?:(?:www|m(?:obile)?)\\.)?(?:x\\.com|twitter\\.com|twitter3e4tixl4xyajtrzo62zg5vztmjuricljdp2c5kshju4avyoid\\.onion)/";
            // While this flag is false, fetchTweet uses GraphQL for guests, and buildHeaders is
            // never asked for the alternate bearer token.
            legacyApi = false;
        }

        /**
         * Sends a GET to the REST or GraphQL base plus path, with login or guest headers and the
         * optional query. It returns the parsed JSON, or null when there is no response. An API
         * error message is turned into an exception, except for a stale guest token, which causes
         * one refresh and a retry.
         */
        public JSONObject requestJson(String path, String mediaID, Map<String, Object> query, boolean useGraphql) throws ExtractorException {
            // The alternate bearer is requested only for REST calls while legacyApi is set.
            // GraphQL calls always get the main bearer token.
            List<HttpHeader> headers = buildHeaders(!useGraphql && legacyApi);
            String headerKey, headerVal;
            // A logged-in session sends session-style headers and marks the user as active. A
            // guest sends a guest token, fetched or reused by fetchGuestToken, under
            // x-guest-token.
            if (getLoginInfo().isLoggedIn()) {
                headers.add(HttpUtils.makeHeader("x-twitter-auth-type", "OAuth2Session"));
                headers.add(HttpUtils.makeHeader("x-twitter-client-language", "en"));
                headerKey = "x-twitter-active-user";
                headerVal = "yes";
            }else {
                headerKey = "x-guest-token";
                headerVal = fetchGuestToken(mediaID);
            }
            headers.add(HttpUtils.makeHeader(headerKey, headerVal));
            Uri.Builder builder = Uri.parse((useGraphql ? graphqlBaseUrl : apiBaseUrl) +path).buildUpon();
            if (query != null){
                for (Map.Entry<String, Object> entry : query.entrySet()) {
                    // Each value is converted with toString. The JSON strings built by buildParams
                    // and the plain strings used by callers go in unchanged.
                    builder.appendQueryParameter(entry.getKey(), entry.getValue().toString());
                }
            }
            HttpResponse response = HttpUtils.getResponse(context, builder.build().toString(), headers, true);
            if (response != null) {
                JSONObject apiResult = AppUtils.JsonUtils.parseObject(response.getStringContent());
                // Only the first entry of the errors array is checked. Any other errors in the
                // array are ignored.
                String error = AppUtils.JsonUtils.getAs(apiResult, "errors,0,message", String.class);
                if (error != null){
                    // A 'not authorized' message becomes an expected exception with code 14.
                    // Callers pass code 14 through to the user with its message, instead of
                    // turning it into the generic error 9.
                    if (error.contains("not authorized"))
                        throw new ExtractorException(error, 14, true);
                    if (!error.contains("Bad guest token"))
                        throw new ExtractorException("Error(s) while querying API:"+error);
                    // Clearing the stored token before the retry is what makes the recursive call
                    // obtain a fresh guest token. Without the clear, fetchGuestToken would return
                    // the same rejected token again.
                    ExtractorPrefs.setGuestToken(context,null);
                    return requestJson(path, mediaID, query, useGraphql);
                }
                return apiResult;
            }
            // A missing HTTP response returns null instead of throwing. Every caller checks for
            // null before reading fields.
            return null;
        }

        /**
         * Always a GraphQL call, using the query from the subclass's buildParams. Only the
         * top-level 'data' object is returned, or null when the request or that field is missing.
         */
        public JSONObject requestData(String path, String mediaID) throws ExtractorException {
            JSONObject jsonData = requestJson(path, mediaID, buildParams(mediaID), true);
            return jsonData == null ? null : jsonData.optJSONObject("data");
        }

        /**
         * The base helper sends no query parameters. TweetExtractor and SpacesExtractor override
         * this to supply their variables and features JSON.
         */
        public Map<String, Object> buildParams(String mediaID){
            return null;
        }

        /**
         * Fetches a VMAP/VAST XML document, takes the text of its first MediaFile element as the
         * media URL, and turns it into formats. A null URL, an empty download, a parse failure or
         * a blank MediaFile each give an empty list.
         */
        public List<ExtractionInfo> parseVastMedia(String vmapURL, String mediaId) {
            List<ExtractionInfo> formats = new ArrayList<>();
            if (vmapURL == null) return formats;

            String rawXML = HttpUtils.getWithCookies(context, vmapURL, null);
            if (AppUtils.StringUtils.isInvalid(rawXML)) return formats;

            String url = null;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // refuse DTDs so the fetched document cannot pull in external entities
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // parser without this feature keeps its defaults
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputStream inputStream = new ByteArrayInputStream(rawXML.getBytes(StandardCharsets.UTF_8));
                Document vast = builder.parse(inputStream);

                // Only the first MediaFile element is read, even when the document lists several.
                NodeList nList = vast.getElementsByTagName("MediaFile");
                if (nList != null && nList.getLength() >= 0) {
                    Node mediaFileNode = nList.item(0);
                    if (mediaFileNode.getTextContent() != null)
                        url = mediaFileNode.getTextContent().trim();
                }
            } catch (Exception exception) {exception.printStackTrace();}
            if (AppUtils.StringUtils.isInvalid(url)) return formats;
            String ext = HttpUtils.getExtension(url);
            // An HLS playlist is expanded into one format per variant by HttpUtils, labelled with
            // mediaId. Any other URL becomes a single direct format marked DRM and autoplay.
            if ("m3u8".equals(ext))
                return HttpUtils.getFormatsWithData(context, url, "mp4", mediaId);
            else {
                ExtractionInfo format =new  ExtractionInfo();
                format.setUrl(url);
                format.setDrm(true);
                format.setAutoPlay(true);
                formats.add(format);
            }
            return formats;
        }

        /**
         * Returns the guest token stored in ExtractorPrefs when one is present. Otherwise it
         * activates a new token with a POST to guest/activate.json and stores it for later calls.
         * requestJson clears the stored token when the API rejects it.
         */
        public String fetchGuestToken(String mediaID) throws ExtractorException {
            String guestToken = ExtractorPrefs.getGuestToken(context);
            if (!AppUtils.StringUtils.isInvalid(guestToken))
                return guestToken;

            // The alternate bearer is used for activation only when a media id is given and
            // legacyApi is set. buildHeaders also ignores it for logged-in users.
            boolean doUseApi = mediaID != null && legacyApi;
            List<HttpHeader> headers = buildHeaders(doUseApi);
            String content = HttpUtils.postWithCookies(context, apiBaseUrl+"guest/activate.json", headers, null);
            JSONObject json = AppUtils.JsonUtils.parseObject(content);
            guestToken = null;
            // optString returns an empty string when the field is absent. The isInvalid check
            // below therefore catches both a missing field and an unparsable response, and throws.
            if (json != null)
                guestToken = json.optString("guest_token");
            if (AppUtils.StringUtils.isInvalid(guestToken))
                throw new ExtractorException("Could not retrieve guest token");
            ExtractorPrefs.setGuestToken(context, guestToken);
            return guestToken;
        }

        /**
         * Converts one entry of a video_info variants array into formats. A playlist URL expands
         * into several formats, a direct URL gives exactly one, and a blank URL gives none.
         */
        @SuppressLint("DefaultLocale")
        public List<ExtractionInfo> parseVariant(JSONObject variant, String mediaID) {
            List<ExtractionInfo> formats = new ArrayList<>();
            String url = variant.optString("url");
            if (AppUtils.StringUtils.isInvalid(url)) return formats;

            // The test looks for '.m3u8' anywhere in the URL, so a playlist with a query string is
            // still detected. parseVastMedia instead compares the parsed extension.
            if (url.contains(".m3u8")) {
                List<ExtractionInfo> results = HttpUtils.getFormatsWithData(context, url, "mp4", mediaID);
                formats.addAll(results);
            } else {
                ExtractionInfo format = new ExtractionInfo();
                format.setUrl(url);
                // The bitrate is read from 'bitrate' or 'bit_rate', whichever is non-blank first,
                // and parsed to an int. It is then stored through setPublishTime and appended to
                // the thumbnail label.
                int bitrate = AppUtils.StringUtils.parseInt(AppUtils.JsonUtils.optFirstNonBlankString(variant, "bitrate", "bit_rate"));
                format.setPublishTime(bitrate);
                format.setAutoPlay(true);
                format.setDrm(true);
                format.setTitle("mp4");
                // Builds a label from the bitrate. For example, bitrate 832000 gives
                // 'http-832000'. The DefaultLocale suppression covers this format call.
                format.setThumbnail("http"+String.format("-%d", bitrate));
                setResolution(format, url);
                formats.add(format);
            }
            return formats;
        }

        /**
         * Finds the first '/WIDTHxHEIGHT/' path segment in the URL. For example,
         * '/vid/1280x720/a.mp4' gives width 1280 and height 720. Height is stored via setFrameRate
         * and width via setChannels. Without a match, both stay 0.
         */
        public void setResolution(ExtractionInfo format, String url){
            int width = 0, height = 0;
            NamedMatchResult dimensionMatch = NamedPattern.compile("/(?<width>\\d+)x(?<height>\\d+)/").matcher(url);
            if (dimensionMatch.find()){
                width = Integer.parseInt(dimensionMatch.group2("width"));
                height = Integer.parseInt(dimensionMatch.group2("height"));
            }
            format.setFrameRate(height);
            format.setChannels(width);
        }

        /**
         * Builds the Authorization header first, then x-csrf-token when the session cookie has a
         * non-empty ct0 value, then the library's default headers. Callers add their login or
         * guest headers after this list.
         */
        public List<HttpHeader> buildHeaders(boolean isAlternate){
            List<HttpHeader> headers = new ArrayList<>();
            LoginInfo loginInfo = getLoginInfo();
            Map<String, String> cookies = HttpUtils.parseCookieString(loginInfo.getCookie());

            // The alternate token applies only to guests. A logged-in session always gets
            // bearerToken, whatever the caller asks for.
            String bearer = isAlternate && !loginInfo.isLoggedIn() ?
                    alternateBearerToken : bearerToken;
            String csrfToken = cookies == null ? null : cookies.get("ct0");
            headers.add(HttpUtils.makeHeader("Authorization", "Bearer "+bearer));
            if (!TextUtils.isEmpty(csrfToken))
                headers.add(HttpUtils.makeHeader("x-csrf-token", csrfToken));
            headers.addAll(HttpUtils.createDefaultHeaders(null));
            return headers;
        }

    }

    /**
     * Extracts media from a single tweet URL. It fetches the tweet, flattens it into a
     * legacy-style object, and turns each photo, video and card into a result.
     */
    class TweetExtractor extends TwitterApi {
        /**
         * Accepts 'user/status/ID', 'i/web/status/ID' and 'statuses/ID', with an optional
         * '/video/N' or '/photo/N' suffix. For example, '.../someone/status/123/photo/2' gives id
         * 123 and index 2.
         */
        private String tweetPattern = domainPattern + "(?:(?:i/web|[^/]+)/status|statuses)/(?<id>\\d+)(?:/(?:video|photo)/(?<index>\\d+))?";

        private ExtractionInfo buildFormat(String imageURL, String name, JSONObject dimen) {
            ExtractionInfo format = new ExtractionInfo();
            format.setSubtitled(true);
            String ext = HttpUtils.getExtension(imageURL);
            // An image URL without a recognisable extension is requested as jpg.
            if (ext == null) ext = "jpg";
            format.setThumbnail(name);

            Map<String, String> params = new HashMap<>();
            params.put("name", name);
            params.put("format", ext);
            String url = HttpUtils.appendParams(imageURL, params);
            format.setUrl(url);
            format.setHeight(AppUtils.StringUtils.parseInt(AppUtils.JsonUtils.optFirstNonBlankString(dimen, "w", "width")));
            format.setWidth(AppUtils.StringUtils.parseInt(AppUtils.JsonUtils.optFirstNonBlankString(dimen, "h", "height")));
            format.setTitle(ext);
            format.setContentType(name);
            return format;
        }

        /**
         * Returns a list of entry maps in the same shape parseMedia produces, or an error-only
         * entry. Player and summary cards give error 8. Periscope, broadcast and audiospace cards
         * give error 11 with an alternate URL. A unified card expands into its media entities.
         * Amplify and all other types are read as a VMAP player.
         */
        private List<Map<String, Object>> extractCard(JSONObject cardInfo, String tweetId) {
            if (cardInfo == null) return null;
            AppUtils.LogUtils.logInfo("Extracting from card info: "+cardInfo.optString("url"));

            JSONObject bindingInfo = cardInfo.optJSONObject("binding_values");
            String[] cardTypeParts = cardInfo.optString("name").split(":");
            // Only the text after the last colon is the type. For example, '123456:broadcast'
            // gives 'broadcast'. An empty name splits into one empty string, which falls through
            // to the default branch.
            String cardType = cardTypeParts[cardTypeParts.length - 1];
            List<Map<String, Object>> entries = new ArrayList<>();
            // A card without binding_values yields an empty list, so parseTweet adds nothing for
            // it.
            if (cardType == null || bindingInfo == null) return entries;

            Map<String, Object> result;
            ExtractionError error;
            switch (cardType) {
                case "player":
                    String playerUrl = getBindingValue(bindingInfo, "player_url", String.class);
                    result = new HashMap<>();
                    error = new ExtractionError(8);
                    break;
                case "periscope_broadcast":
                    String pUrl = getBindingValue(bindingInfo, "url", String.class);
                    // Periscope cards carry their link under 'url', and 'player_url' is used when
                    // that is absent.
                    pUrl = pUrl == null ? getBindingValue(bindingInfo, "player_url", String.class) : pUrl;
                    result = new HashMap<>();
                    error = new ExtractionError(11);
                    error.setAltUrl(pUrl);
                    break;
                case "broadcast":
                    String bUrl = getBindingValue(bindingInfo, "broadcast_url", String.class);
                    result = new HashMap<>();
                    error = new ExtractionError(11);
                    error.setAltUrl(bUrl);
                    break;
                case "audiospace":
                    String id = getBindingValue(bindingInfo, "id", String.class);
                    result = new HashMap<>();
                    error = new ExtractionError(11);
                    error.setAltUrl(String.format("https://twitter.com/i/spaces/%s", id));
                    break;
                case "summary":
                    String sUrl = getBindingValue(bindingInfo, "card_url", String.class);
                    result = new HashMap<>();
                    error = new ExtractionError(8);
                    break;
                case "unified_card":
                    // The unified_card binding is a JSON string that is parsed here. Each media
                    // entity goes through parseMedia. A null entity produces a null entry, which
                    // parseTweet later skips.
                    JSONObject unifiedCard = AppUtils.JsonUtils.parseObject(getBindingValue(bindingInfo, "unified_card", String.class));
                    JSONObject mediaEntries = unifiedCard == null ? null : unifiedCard.optJSONObject("media_entities");
                    if (mediaEntries != null) {
                        Iterator<String> keys = mediaEntries.keys();
                        while (keys.hasNext()) {
                            Map<String, Object> entry = parseMedia(mediaEntries.optJSONObject(keys.next()), tweetId);
                            entries.add(entry);
                        }
                    }
                    return entries;
                case "amplify":
                default:
                    // Amplify cards read 'amplify_url_vmap' and 'amplify_content_id'. Every other
                    // type reads 'player_stream_url' and 'player_content_id'.
                    boolean isNewApi = cardType.equals("amplify");
                    String vmapUrl = getBindingValue(bindingInfo, isNewApi ? "amplify_url_vmap" : "player_stream_url", String.class);
                    String contentId = getBindingValue(bindingInfo, String.format("%s_content_id", isNewApi ? cardType : "player"), String.class);
                    // The card's content id labels the playlist formats when present, and the
                    // tweet id is used otherwise.
                    List<ExtractionInfo> formats = new ArrayList<>(parseVastMedia(vmapUrl, contentId != null ? contentId : tweetId));

                    // The four player image sizes are checked in this order. Missing images and
                    // URLs containing '/player-placeholder' are skipped, so no thumbnail formats
                    // come from placeholders.
                    String[] sizes={"_small", "_large", "_x_large", "_original"};
                    List<ExtractionInfo> thumbnail = new ArrayList<>();
                    for (String name:sizes) {
                        JSONObject imageJson = getBindingValue(bindingInfo, "player_image" + name, JSONObject.class);
                        if (imageJson == null) continue;
                        String imageUrl = imageJson.optString("url");
                        if (imageUrl.contains("/player-placeholder")) continue;

                        ExtractionInfo format = new ExtractionInfo();
                        format.setHeight(imageJson.optInt("width"));
                        format.setWidth(imageJson.optInt("height"));
                        format.setUrl(imageUrl);
                        format.setSubtitled(true);
                        format.setThumbnail(name);
                        format.setTitle(HttpUtils.getExtensionOrDefault(imageUrl,"jpg"));
                        thumbnail.add(format);
                    }
                    formats.addAll(thumbnail);
                    // The duration is returned only when the binding value is already a Long. Any
                    // other stored type gives null, and the entry then gets 0.
                    Long timeDuration = getBindingValue(bindingInfo, "content_duration_seconds", Long.class);
                    Map<String, Object> entry = new HashMap<>();
                    entry.put("formats", formats);
                    if (!thumbnail.isEmpty()) entry.put("thumbnail", HttpUtils.pickSmallestUrl(thumbnail));
                    entry.put("duration", timeDuration == null ? 0L : timeDuration);
                    entries.add(entry);
                    return entries;
            }
            // Only the player, summary, periscope, broadcast and audiospace branches reach this
            // point. Each adds exactly one entry holding just the error.
            result.put("error", error);
            entries.add(result);
            return entries;
        }

        /**
         * Logged-in users get the TweetDetail GraphQL operation, and guests get
         * TweetResultByRestId. Both go through extractTweetJson. With legacyApi, guests instead
         * get the REST statuses/show call, and the 'retweeted_status' object of its response is
         * returned.
         */
        private JSONObject fetchTweet(String tweetId) throws ExtractorException {
            if (getLoginInfo().isLoggedIn()) {
                JSONObject data = requestData("zZXycP0V6H7m-2r0mOnFcA/TweetDetail", tweetId);
                return extractTweetJson(data, tweetId);
            }else{
                try {
                    if (!legacyApi) {
                        JSONObject data = requestData("2ICDjqPd81tulZcYrtpTuQ/TweetResultByRestId", tweetId);
                        return extractTweetJson(data, tweetId);
                    }
                    Map<String, Object> query = new HashMap<>();
                    query.put("cards_platform", "Web-12");
                    query.put("include_cards", "1");
                    query.put("include_reply_count", "1");
                    query.put("include_user_entities", "0");
                    query.put("tweet_mode", "extended");
                    JSONObject tweetData = AppUtils.JsonUtils.getAs(
                            requestJson(String.format("statuses/show/%s.json", tweetId), tweetId, query, false),
                            "retweeted_status", JSONObject.class);
                    return tweetData;
                } catch (ExtractorException exception) {
                    // Expected exceptions, such as the code-14 'not authorized' case, are rethrown
                    // so that parseTweet can report them. Other failures are logged, and the null
                    // return leads parseTweet to error 9. The logged-in branch has no such catch.
                    if (exception.expected) throw exception;
                    AppUtils.LogUtils.logInfo(exception.getMessage());
                    return null;
                }
            }
        }

        /**
         * Card bindings store their value under a key named after their type. For example,
         * {"type":"STRING","string_value":"abc"} is read as 'string_value'. When the value is not
         * an instance of the requested class, null is returned instead of a cast error.
         */
        private <T> T getBindingValue(JSONObject bindings, String key, Class<T> type) {
            if (bindings == null) return null;
            JSONObject bindingInfo = bindings.optJSONObject(key);
            if (bindingInfo == null) return null;
            Object info = bindingInfo.opt(bindingInfo.optString("type").toLowerCase()+"_value");
            return (type.isInstance(info)) ? type.cast(info) : null;
        }

        @Override
        public Map<String, Object> buildParams(String mediaID) {
            Map<String, Object> query = new HashMap<>();
            if (getLoginInfo().isLoggedIn()){
                query.put("variables", AppUtils.JsonUtils.mapToJson(new HashMap<String, Object>() {{
                    put("focalTweetId", mediaID);
                    put("includePromotedContent", true);
                    put("with_rux_injections", false);
                    put("withBirdwatchNotes", true);
                    put("withCommunity", true);
                    put("withDownvotePerspective", false);
                    put("withQuickPromoteEligibilityTweetFields", true);
                    put("withReactionsMetadata", false);
                    put("withReactionsPerspective", false);
                    put("withSuperFollowsTweetFields", true);
                    put("withSuperFollowsUserFields", true);
                    put("withV2Timeline", true);
                    put("withVoice", true);
                }}));
                query.put("features", AppUtils.JsonUtils.mapToJson(new HashMap<String, Object>() {{
                    put("graphql_is_translatable_rweb_tweet_is_translatable_enabled", false);
                    put("interactive_text_enabled", true);
                    put("responsive_web_edit_tweet_api_enabled", true);
                    put("responsive_web_enhance_cards_enabled", true);
                    put("responsive_web_graphql_timeline_navigation_enabled", false);
                    put("responsive_web_text_conversations_enabled", false);
                    put("responsive_web_uc_gql_enabled", true);
                    put("standardized_nudges_misinfo", true);
                    put("tweet_with_visibility_results_prefer_gql_limited_actions_policy_enabled", false);
                    put("tweetypie_unmention_optimization_enabled", true);
                    put("unified_cards_ad_metadata_container_dynamic_card_content_query_enabled", true);
                    put("verified_phone_label_enabled", false);
                    put("vibe_api_enabled", true);
                }}));
            } else {
                query.put("variables", AppUtils.JsonUtils.mapToJson(new HashMap<String, Object>() {{
                    put("tweetId", mediaID);
                    put("withCommunity", false);
                    put("includePromotedContent", false);
                    put("withVoice", false);
                }}));
                query.put("features", AppUtils.JsonUtils.mapToJson(new HashMap<String, Object>() {{
                    put("creator_subscriptions_tweet_preview_api_enabled", true);
                    put("tweetypie_unmention_optimization_enabled", true);
                    put("responsive_web_edit_tweet_api_enabled", true);
                    put("graphql_is_translatable_rweb_tweet_is_translatable_enabled", true);
                    put("view_counts_everywhere_api_enabled", true);
                    put("longform_notetweets_consumption_enabled", true);
                    put("responsive_web_twitter_article_tweet_consumption_enabled", false);
                    put("tweet_awards_web_tipping_enabled", false);
                    put("freedom_of_speech_not_reach_fetch_enabled", true);
                    put("standardized_nudges_misinfo", true);
                    put("tweet_with_visibility_results_prefer_gql_limited_actions_policy_enabled", true);
                    put("longform_notetweets_rich_text_read_enabled", true);
                    put("longform_notetweets_inline_media_enabled", true);
                    put("responsive_web_graphql_exclude_directive_enabled", true);
                    put("verified_phone_label_enabled", false);
                    put("responsive_web_media_download_video_enabled", false);
                    put("responsive_web_graphql_skip_user_profile_image_extensions_enabled", false);
                    put("responsive_web_graphql_timeline_navigation_enabled", true);
                    put("responsive_web_enhance_cards_enabled", false);
                }}));
                query.put("fieldToggles", AppUtils.JsonUtils.mapToJson(new HashMap<String, Object>() {{
                    put("withArticleRichContentState", false);
                }}));
            }
            return query;
        }

        /**
         * Produces an entry map with media_id, formats, an optional thumbnail, view_count and
         * duration. Video variants come first, followed by one image format per size. A null item
         * gives null.
         */
        public Map<String, Object> parseMedia(JSONObject mediaItem, String tweetId) {
            if (mediaItem == null) return null;
            String mediaID = AppUtils.JsonUtils.optFirstNonBlankString(mediaItem, "id_str", "id");
            // When no id field exists, the id is taken from the digits after '_video/' in a
            // variant URL. For example, '.../ext_tw_video/987/pu/vid/a.mp4' gives '987'. If that
            // also fails, the tweet id is used.
            if (mediaID == null) {
                String url = AppUtils.JsonUtils.getAs(mediaItem, "video_info,variants,*,url", String.class);
                mediaID = HttpUtils.extractGroup("_video/(\\d+)/", url, 1);
                mediaID = TextUtils.isEmpty(mediaID) ? tweetId : mediaID;
            }

            List<ExtractionInfo> formats = new ArrayList<>();
            //parse video
            JSONArray variants = AppUtils.JsonUtils.getAs(mediaItem, "video_info,variants", JSONArray.class);
            if (variants != null) {
                for (int i = 0; i < variants.length(); i++) {
                    List<ExtractionInfo> results = parseVariant(variants.optJSONObject(i), tweetId);
                    formats.addAll(results);
                }
            }

            // Images are added only when a media URL exists. Each key under 'sizes' gives one
            // format, and one more 'orig' format uses original_info. They are appended after the
            // video variants.
            String url = AppUtils.JsonUtils.optFirstNonBlankString(mediaItem, "media_url_https", "media_url");
            List<ExtractionInfo> thumbnail = new ArrayList<>();
            if (url != null) {
                JSONObject sizes = mediaItem.optJSONObject("sizes");
                if (sizes != null){
                    Iterator<String> keys = sizes.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        ExtractionInfo format = buildFormat(url, key, sizes.optJSONObject(key));
                        thumbnail.add(format);
                    }
                }
                ExtractionInfo format = buildFormat(url, "orig", mediaItem.optJSONObject("original_info"));
                thumbnail.add(format);
            }
            formats.addAll(thumbnail);

            Map<String, Object> entry = new HashMap<>();
            entry.put("media_id", mediaID);
            entry.put("formats", formats);
            // When the item has images, pickSmallestUrl chooses the cover from them. Entries
            // without images get no thumbnail key, and parseTweet then uses an empty cover.
            if (!thumbnail.isEmpty()) entry.put("thumbnail", HttpUtils.pickSmallestUrl(thumbnail));
            Integer viewCount = AppUtils.JsonUtils.getAs(mediaItem, "mediaStats,viewCount", Integer.class);
            // The ternary keeps an int, and the duration ternary below widens to long. These match
            // the (int) and (long) casts in parseTweet. For example, 12345 ms is stored as 12L
            // seconds through integer division.
            entry.put("view_count", viewCount == null ? 0 : viewCount);
            Integer duration = AppUtils.JsonUtils.getAs(mediaItem, "video_info,duration_millis", Integer.class);
            entry.put("duration", duration == null ? 0L : duration/1000);
            return entry;
        }

        @SneakyThrows
        public JSONObject extractTweetJson(JSONObject apiData, String tweetId) {
            JSONObject tweet = null;
            if (getLoginInfo().isLoggedIn()) {
                // In a TweetDetail response, the tweet is found by scanning the first
                // instruction's entries for entryId 'tweet-' plus the id. The scan stops at the
                // first match.
                JSONArray instructions = AppUtils.JsonUtils.getAs(apiData, "threaded_conversation_with_injections_v2,instructions,0,entries", JSONArray.class);
                if (instructions != null)
                    for (int i = 0; i < instructions.length(); i++) {
                        JSONObject entry = instructions.optJSONObject(i);
                        if (entry != null && entry.optString("entryId").equals("tweet-"+tweetId)){
                            tweet = AppUtils.JsonUtils.getAs(entry, "content,itemContent,tweet_results,result", JSONObject.class);
                            // Some results wrap the real tweet under a 'tweet' key, and that inner
                            // object is unwrapped. A result without that key is used as is.
                            tweet = tweet == null || !tweet.has("tweet") ? tweet : tweet.optJSONObject("tweet");
                            break;
                        }
                    }
            }else {
                tweet = AppUtils.JsonUtils.optNestedObject(apiData, "tweetResult", "result");
            }
            // An empty object replaces a missing tweet so the typename checks can run. It has no
            // 'legacy' field, so null is returned, and parseTweet turns that into error 9.
            tweet = tweet == null ? new JSONObject() : tweet;
            String type = tweet.optString("__typename");
            if (!AppUtils.StringUtils.containsAny(type,"Tweet", "TweetTombstone", "TweetUnavailable"))
                AppUtils.LogUtils.logInfo("Unknown typename:" + type);
            // A tombstone becomes an expected exception carrying its text, or 'Unknown error' when
            // there is none. Without code 14, parseTweet reports it as the generic error 9.
            if (tweet.has("tombstone")) {
                String error = AppUtils.JsonUtils.getAs(tweet, "tombstone,text,text", String.class);
                error = error == null ? "Unknown error" : error;
                throw new ExtractorException("Twitter API says:"+error, true);
            } else if ("TweetUnavailable".equals(type)) {
                String error = tweet.optString("reason");
                if ("NsfwLoggedOut".equals(error))
                    throw new ExtractorException("NSFW tweet requires authentication", 14, true);
                else if ("Protected".equals(error))
                    throw new ExtractorException("You are not authorized to view this protected tweet", 14, true);
                error = TextUtils.isEmpty(error) ? "Requested tweet is unavailable" : error;
                throw new ExtractorException(error, true);
            }
            // The GraphQL author, quoted tweet and card are copied into the legacy object, so
            // parseTweet and extractCard read one flat structure. An exception partway through
            // leaves the fields added so far.
            JSONObject options = tweet.optJSONObject("legacy");
            if (options != null) {
                try {
                    JSONObject author = AppUtils.JsonUtils.getAs(tweet, "core,user_results,result,legacy", JSONObject.class);
                    options.put("user", author == null ? new JSONObject() : author);
                    options.put("quoted_status", AppUtils.JsonUtils.getAs(tweet, "quoted_status_result,result,legacy", JSONObject.class));
                    JSONObject card = AppUtils.JsonUtils.getAs(tweet, "card,legacy", JSONObject.class);
                    if (card != null) {
                        JSONArray bindings = card.optJSONArray("binding_values");
                        int size = bindings == null ? 0 : bindings.length();
                        JSONObject bindingMap = new JSONObject();
                        // Converts the binding array into an object keyed by name. For example,
                        // [{"key":"player_url","value":{...}}] becomes {"player_url":{...}}, which
                        // is the shape getBindingValue reads.
                        for (int i = 0; i < size; i++) {
                            JSONObject bindingInfo = bindings.optJSONObject(i);
                            bindingMap.put(bindingInfo.optString("key"), bindingInfo.optJSONObject("value"));
                        }
                        card.put("binding_values", bindingMap);
                    }else card = new JSONObject();
                    options.put("card", card);
                } catch (Exception ignored) {}
            }
            return options;
        }

        /**
         * Returns one result per media entry, or a single error result. A URL that does not match
         * gives error 2, and a tweet that cannot be fetched gives error 9.
         */
        public List<LoginResult> parseTweet(String url) {
            List<LoginResult> results = new ArrayList<>();
            NamedMatchResult consoleMatcher = NamedPattern.compile(tweetPattern).matcher(url);
            if (!consoleMatcher.find()) {
                results.add(new LoginResult(new ExtractionError(2)));
                return results;
            }

            String mediaId = consoleMatcher.group2("id");
            String index = consoleMatcher.group2("index");
            try {
                JSONObject tweet = fetchTweet(mediaId);
                if (tweet == null) {
                    results.add(new LoginResult(new ExtractionError(9)));
                    return results;
                }

                JSONObject author = tweet.optJSONObject("user");
                String uploaderName = author == null ? "" : author.optString("name");
                String description = AppUtils.JsonUtils.optFirstNonBlankString(tweet, "full_text", "text");
                // The media title is built from this as '<mediaId>_<uploaderName>_<description>',
                // and a blank part is left empty.
                String postName = uploaderName+"_"+description;
                String uploader = author == null ? "" : author.optString("screen_name");
                String uploaderUrl = "https://twitter.com/" + uploader;
                long likeCount = tweet.optLong("favorite_count");
                JSONObject quotedTweet = AppUtils.JsonUtils.getAs(tweet, "quoted_status", JSONObject.class);

                // Media comes from the tweet itself and from its quoted tweet, in that order. Only
                // items whose type contains 'video' or 'photo' are kept.
                List<JSONArray> targets = new ArrayList<>();
                JSONArray mediaList = AppUtils.JsonUtils.getAs(tweet, "extended_entities,media", JSONArray.class);
                if (mediaList != null) targets.add(mediaList);
                mediaList = AppUtils.JsonUtils.getAs(quotedTweet, "extended_entities,media", JSONArray.class);
                if (mediaList != null) targets.add(mediaList);

                List<JSONObject> medias = new ArrayList<>();
                for (JSONArray target : targets) {
                    for (int i = 0; i < target.length(); i++) {
                        JSONObject medium = target.optJSONObject(i);
                        String type = medium.optString("type");
                        if (AppUtils.StringUtils.containsAny(type, "video", "photo")) {
                            medias.add(medium);
                        }
                    }
                }

                List<Map<String, Object>> entries = new ArrayList<>();
                List<Map<String, Object>> summary = null;
                // Without an index, every media item and the card entries are returned. With an
                // index, only the single selected item and the card entries are returned.
                if (index == null) {
                    for (JSONObject mediaItem : medias) {
                        Map<String, Object> media = parseMedia(mediaItem, mediaId);
                        if (media != null) entries.add(media);
                    }
                    summary = extractCard(tweet.optJSONObject("card"), mediaId);
                    if (summary != null) entries.addAll(summary);
                } else {
                    // The URL index starts at 1, so '/photo/2' selects array position 1. The
                    // quoted tweet's media is checked first, then the tweet's own media.
                    JSONObject indexed = AppUtils.JsonUtils.getAs(tweet, String.format("quoted_status,extended_entities,media,%s", AppUtils.StringUtils.parseInt(index) - 1), JSONObject.class);
                    indexed = indexed != null ? indexed : AppUtils.JsonUtils.getAs(tweet, String.format("extended_entities,media,%s", AppUtils.StringUtils.parseInt(index) - 1), JSONObject.class);
                    Map<String, Object> media = parseMedia(indexed, mediaId);
                    if (media != null) entries.add(media);
                    summary = extractCard(tweet.optJSONObject("card"), mediaId);
                    if (summary != null) entries.addAll(summary);
                }

                // Entries missing a key fall back to the tweet id, zero counts or an empty cover.
                // Null entries from parseMedia are skipped.
                for (int i = 0; i < entries.size(); i++) {
                    Map<String, Object> entry = entries.get(i);
                    if (entry == null) continue;
                    String id = entry.containsKey("media_id") ?
                            (String) entry.get("media_id") : mediaId;
                    int viewCount = entry.containsKey("view_count") ?
                            (int) entry.get("view_count") : 0;
                    long duration = entry.containsKey("duration") ?
                            (long) entry.get("duration") : 0L;
                    String cover = entry.containsKey("thumbnail") ?
                            (String) entry.get("thumbnail") : "";
                    ExtractionError error = entry.containsKey("error") ?
                            (ExtractionError)entry.get("error") : null;
                    // The first error-only entry is added as an error result and ends the loop.
                    // Results already built from earlier entries stay in the list.
                    if (error != null) {
                        results.add(new LoginResult(error));
                        break;
                    }
                    Media videoInfo = new Media(id, url, label, id+"_"+postName);
                    videoInfo.setDescription(description);
                    videoInfo.setUploaderName(uploaderName);
                    videoInfo.setUploaderUrl(uploaderUrl);
                    videoInfo.setLikeCount(likeCount);
                    videoInfo.setViewCount(viewCount);
                    videoInfo.setDuration(duration);
                    videoInfo.setThumbnailUrls(cover);
                    // Every non-error entry holds a List of ExtractionInfo under 'formats', as
                    // built by parseMedia and the default extractCard branch.
                    List<ExtractionInfo> variants = (List<ExtractionInfo>) entry.get("formats");
                    results.add(HttpUtils.buildMediaResult(videoInfo, variants));
                }
            } catch (ExtractorException exception) {
                // Code-14 failures keep their message for the user. Every other ExtractorException
                // is logged and reported as error 9.
                if (exception.code == 14) {
                    results.add(new LoginResult(new ExtractionError(exception.code, exception.getMessage())));
                    return results;
                }
                AppUtils.LogUtils.logInfo(exception.getMessage());
                results.add(new LoginResult(new ExtractionError(9)));
            }
            return results;
        }
    }

    /**
     * Resolves an 'i/broadcasts/' link. It looks up broadcast metadata over REST, asks the stream
     * status endpoint for a playback URL, and hands the result to PeriscopeExtractor to build
     * variants.
     */
    class BroadcastExtractor extends TwitterApi {
        /**
         * The broadcast id is exactly 13 letters or digits. For example,
         * '.../i/broadcasts/1ABCDEFGHIJKL' captures '1ABCDEFGHIJKL'.
         */
        private String broadcastPattern = domainPattern + "i/broadcasts/(?<id>[0-9a-zA-Z]{13})";

        /**
         * Returns the broadcast state, width and height in that order. The Triple's first, second
         * and third are passed in that order to buildVariants.
         */
        private Triple<String, Integer, Integer> parseState(JSONObject usher) {
            String state = usher.optString("state");
            int width = usher.optInt("width");
            int height = usher.optInt("height");
            return new Triple<>(state, width, height);
        }

        /**
         * The title defaults to 'Periscope Broadcast' and is prefixed with the uploader's display
         * name or username when there is one. For example, 'Alice - Morning show'. The broadcast
         * counts as live only when its state is 'running', ignoring case.
         */
        private Media buildMedia(JSONObject broadcast, String url, String mediaId) {
            String showTitle = broadcast.optString("status", "Periscope Broadcast");
            String uploaderName = AppUtils.JsonUtils.optFirstNonBlankString(broadcast, "user_display_name", "username");
            if (uploaderName != null) showTitle = String.format("%s - %s", uploaderName, showTitle);
            boolean isLive = "running".equalsIgnoreCase(broadcast.optString("state"));
            String thumbnailUrl = AppUtils.JsonUtils.optFirstNonBlankString(broadcast, "image_url", "image_url_small");

            Media mediaInfo = new Media(mediaId, url, label, showTitle);
            mediaInfo.setThumbnailUrls(thumbnailUrl);
            mediaInfo.setLive(isLive);
            mediaInfo.setUploaderName(uploaderName);
            mediaInfo.setViewCount(broadcast.optInt("total_watched"));
            return mediaInfo;
        }

        public List<LoginResult> extract(String url) {
            List<LoginResult> results = new ArrayList<>();
            NamedPattern broadcastRegex = NamedPattern.compile(broadcastPattern);
            NamedMatchResult consoleMatcher = broadcastRegex.matcher(url);
            if (!consoleMatcher.find()) {
                results.add(new LoginResult(new ExtractionError(2)));
                return results;
            }

            try {
                String mediaId = consoleMatcher.groupOrNull("id");
                Map<String, Object> query = new HashMap<>();
                query.put("ids", mediaId);
                // The REST response is keyed by id, so the broadcast is read from the path
                // 'broadcasts,<id>'.
                JSONObject response = requestJson("broadcasts/show.json", mediaId, query, false);
                JSONObject broadcast = AppUtils.JsonUtils.getAs(response, "broadcasts," + mediaId, JSONObject.class);
                if (broadcast == null) {
                    results.add(new LoginResult(new ExtractionError(9)));
                    return results;
                }
                Media mediaInfo = buildMedia(broadcast, url, mediaId);

                String mediaKey = broadcast.optString("media_key");
                // The media_key from the broadcast metadata selects the stream status. It is also
                // passed as the media id, so a guest token can be fetched for this call.
                JSONObject source = requestJson("live_video_stream/status/" + mediaKey, mediaKey, null, false);
                JSONObject location = source != null ? source.optJSONObject("source") : null;
                // The playback URL comes from 'noRedirectPlaybackUrl', or from 'location' when the
                // first is blank. The first value of its 'type' query parameter is the stream
                // type. A missing URL or type gives error 9.
                String postLive = AppUtils.JsonUtils.optFirstNonBlankString(location, "noRedirectPlaybackUrl", "location");
                List<String> types = postLive == null ? null : HttpUtils.parseQueryParams(postLive).get("type");
                String streamType = types == null ? null : types.get(0);
                if (streamType == null) {
                    results.add(new LoginResult(new ExtractionError(9)));
                    return results;
                }
                Triple<String, Integer, Integer> stateInfo = parseState(broadcast);

                // PeriscopeExtractor is created with the outer argument and label. It turns the
                // playback URL, stream type, state and dimensions into variants.
                PeriscopeExtractor periscopeExtractor = new PeriscopeExtractor(context, argument, label);
                List<ExtractionInfo> variants = periscopeExtractor.buildVariants(
                        postLive, mediaId, streamType, stateInfo.first, stateInfo.second, stateInfo.third);
                results.add(HttpUtils.buildMediaResult(mediaInfo, variants));
            } catch (ExtractorException exception) {
                if (exception.code == 14) {
                    results.add(new LoginResult(new ExtractionError(exception.code, exception.getMessage())));
                    return results;
                }
                results.add(new LoginResult(new ExtractionError(9)));
            }
            return results;
        }
    }

    /**
     * Resolves an 'i/spaces/' audio space link. It requires a login, looks up the space over
     * GraphQL, checks its state and replay flag, and then expands the audio playlist into m4a
     * formats.
     */
    class SpacesExtractor extends TwitterApi {
        private final String spacePattern=domainPattern+"i/spaces/(?<id>[0-9a-zA-Z]{13})";
        /**
         * Maps the lower-cased space state to the label used below. A state not in the map, or a
         * missing state, gives null. Such a space is then treated as neither live nor upcoming.
         */
        private final Map<String,String> stateMap=new HashMap<String,String>(){{
            put("notstarted","is_upcoming");
            put("ended","was_live");
            put("running","is_live");
            put("timedout","post_live");
        }};

        public List<LoginResult> extract(String url){
            List<LoginResult> results=new ArrayList<>();
            NamedPattern spaceRegex=NamedPattern.compile(spacePattern);
            NamedMatchResult consoleMatcher=spaceRegex.matcher(url);
            if(!consoleMatcher.find()){
                results.add(new LoginResult(new ExtractionError(2)));
                return results;
            }
            String id=consoleMatcher.group2("id");
            // A guest gets error 14 before any request is sent.
            if(!getLoginInfo().isLoggedIn()){
                results.add(new LoginResult(new ExtractionError(14)));
                return results;
            }
            try{
                JSONObject apiResult=requestData("HPEisOmj1epUNLCWTYhUWw/AudioSpaceById",id);
                JSONObject space=apiResult==null?null:apiResult.optJSONObject("audioSpace");
                if(space==null){
                    results.add(new LoginResult(new ExtractionError(12,"Twitter Space not found")));
                    return results;
                }
                JSONObject twitterMetadata=space.optJSONObject("metadata");
                // Missing metadata is read as an empty state, which maps to null.
                String state=stateMap.get((twitterMetadata==null?"":twitterMetadata.optString("state")).toLowerCase());
                boolean live="is_live".equals(state);
                if("is_upcoming".equals(state)){
                    results.add(new LoginResult(new ExtractionError(12,"Twitter Space not started yet")));
                    return results;
                }
                // A missing or false replay flag means replay is disabled.
                if(!live&&twitterMetadata!=null&&!twitterMetadata.optBoolean("is_space_available_for_replay")){
                    results.add(new LoginResult(new ExtractionError(12,"Twitter Space ended and replay is disabled")));
                    return results;
                }
                // Without a media key there is no stream to query, and an empty result list is
                // returned.
                if(twitterMetadata==null||!twitterMetadata.has("media_key")){
                    return results;
                }
                String mediaKey=twitterMetadata.optString("media_key");
                JSONObject mediaStatusJson=requestJson("live_video_stream/status/"+mediaKey,mediaKey,null,false);
                String postLive=AppUtils.JsonUtils.optFirstNonBlankString(mediaStatusJson==null?null:mediaStatusJson.optJSONObject("source"),"noRedirectPlaybackUrl","location");
                // The playback URL from the status response is expanded into m4a formats labelled
                // with the media key. An empty list for a timed-out space is reported as not
                // downloadable yet.
                List<ExtractionInfo> formats=HttpUtils.getFormatsWithData(context,postLive,"m4a",mediaKey);
                if(formats.isEmpty()&&"post_live".equals(state)){
                    results.add(new LoginResult(new ExtractionError(12,"Twitter Space ended but not downloadable yet")));
                    return results;
                }
                // Each audio format is marked as aac and is not autoplayed.
                for(int i=0;i<formats.size();i++){
                    ExtractionInfo format=formats.get(i);
                    format.setCodec("aac");
                    format.setAutoPlay(false);
                }
                // The speaker name is read through a wildcard path over the speakers array. When
                // none is found, the description says 'nobody yet'.
                String uploader=AppUtils.JsonUtils.getAs(space,"participants,speakers,*,display_name",String.class);
                String description=String.format("Twitter Space participated by %s",uploader==null?"nobody yet":uploader);
                String uploaderName=AppUtils.JsonUtils.getAs(twitterMetadata,"creator_results,result,legacy,name",String.class);
                String uploaderWebId=AppUtils.JsonUtils.getAs(twitterMetadata,"creator_results,result,legacy,screen_name",String.class);
                String title=twitterMetadata.optString("title");
                Media mediaInfo=new Media(id,url,label,title);
                mediaInfo.setDescription(description);
                mediaInfo.setUploaderWebId(uploaderWebId);
                mediaInfo.setUploaderName(uploaderName);
                // created_at is passed straight to Date, so it is treated as milliseconds since
                // the epoch. A missing value gives 0.
                long postTime=twitterMetadata.optLong("created_at");
                mediaInfo.setReleaseDate(AppUtils.ByteSizeFormatter.formatDate(new Date(postTime)));
                results.add(HttpUtils.buildMediaResult(mediaInfo,formats));
            }catch(ExtractorException exception){
                if(exception.code==14){
                    results.add(new LoginResult(new ExtractionError(exception.code,exception.getMessage())));
                    return results;
                }
                results.add(new LoginResult(new ExtractionError(9)));
            }
            return results;
        }

        @Override
        public Map<String,Object> buildParams(String mediaID){
            Map<String,Object> query=new HashMap<>();
            query.put("variables",AppUtils.JsonUtils.mapToJson(new HashMap<String,Object>(){{
                put("id",mediaID);
                put("isMetatagsQuery",true);
                put("withDownvotePerspective",false);
                put("withReactionsMetadata",false);
                put("withReactionsPerspective",false);
                put("withReplays",true);
                put("withSuperFollowsUserFields",true);
                put("withSuperFollowsTweetFields",true);
            }}));
            query.put("features",AppUtils.JsonUtils.mapToJson(new HashMap<String,Object>(){{
                put("dont_mention_me_view_api_enabled",true);
                put("interactive_text_enabled",true);
                put("responsive_web_edit_tweet_api_enabled",true);
                put("responsive_web_enhance_cards_enabled",true);
                put("responsive_web_uc_gql_enabled",true);
                put("spaces_2022_h2_clipping",true);
                put("spaces_2022_h2_spaces_communities",true);
                put("standardized_nudges_misinfo",true);
                put("tweet_with_visibility_results_prefer_gql_limited_actions_policy_enabled",false);
                put("vibe_api_enabled",true);
            }}));
            return query;
        }
    }

    /**
     * Handles amp.twimg.com video pages without calling the API. It reads the VMAP URL,
     * dimensions, thumbnail and description from the page's meta tags.
     */
    class AmplifyExtractor extends TwitterApi {
        public List<LoginResult> extract(String url) {
            List<LoginResult> results = new ArrayList<>();
            // The id is 36 characters of lower-case hex digits and dashes. For example,
            // 'amp.twimg.com/v/' followed by a dashed 8-4-4-4-12 id.
            NamedPattern consoleRegex = NamedPattern.compile("(?:https?://)?amp\\.twimg\\.com/v/(?<id>[0-9a-f\\-]{36})");
            NamedMatchResult consoleMatcher = consoleRegex.matcher(url);
            if (!consoleMatcher.find()) {
                results.add(new LoginResult(new ExtractionError(2)));
                return results;
            }

            String videoId = consoleMatcher.group2("id");
            // The page is fetched with cookies. An empty or invalid page gives error 9.
            String webpage = HttpUtils.getWithCookies(context, url, null);
            if (AppUtils.StringUtils.isInvalid(webpage)) {
                results.add(new LoginResult(new ExtractionError(9)));
                return results;
            }

            List<ExtractionInfo> formats = new ArrayList<>();
            // The VMAP link from the 'twitter:amplify:vmap' meta tag goes through the shared VAST
            // parser. Without that tag, only the thumbnail format can be added.
            String vmapUrl = HttpUtils.extractMetaContent("twitter:amplify:vmap", webpage, null);
            if (vmapUrl != null)
                formats.addAll(parseVastMedia(vmapUrl, videoId));

            if (!formats.isEmpty()) {
                // Only the first VAST format receives the player width, stored via setChannels.
                // The player height is read but not applied.
                Pair<Integer, Integer> resolution = getImageSize(webpage, "player");
                formats.get(0).setChannels(resolution.first);
            }
            // The 'twitter:image:src' meta tag becomes an image format, sized from the
            // 'twitter:image:width' and 'twitter:image:height' tags.
            String thumbnail = HttpUtils.extractMetaContent("twitter:image:src", webpage, null);
            if (!AppUtils.StringUtils.isInvalid(thumbnail)) {
                Pair<Integer, Integer> resolution = getImageSize(webpage, "image");
                ExtractionInfo format = new ExtractionInfo();
                format.setHeight(resolution.first);
                format.setWidth(resolution.second);
                format.setUrl(thumbnail);
                format.setSubtitled(true);
                formats.add(format);
            }

            // The title is always 'Twitter Post', and the description comes from the page's meta
            // description.
            Media videoInfo = new Media(videoId, url, label);
            videoInfo.setThumbnailUrls(thumbnail);
            videoInfo.setTitle("Twitter Post");
            videoInfo.setDescription(HttpUtils.extractMetaDescription(webpage));
            results.add(HttpUtils.buildMediaResult(videoInfo, formats));
            return results;
        }

        /**
         * Reads 'twitter:<type>:width' and 'twitter:<type>:height' from the page's meta tags and
         * returns them as a (width, height) pair. For example, type 'player' reads
         * 'twitter:player:width'.
         */
        private Pair<Integer, Integer> getImageSize(String docHTML, String type) {
            String widthStr = HttpUtils.extractMetaContent(String.format("twitter:%s:width", type), docHTML, null);
            String heightStr = HttpUtils.extractMetaContent(String.format("twitter:%s:height", type), docHTML, null);
            int width = AppUtils.StringUtils.parseInt(widthStr), height = AppUtils.StringUtils.parseInt(heightStr);
            return new Pair<>(width, height);
        }
    }

}
