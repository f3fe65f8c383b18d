/*
 * Turns YouTube web JSON (renderers, text runs, thumbnail lists, continuation items) and YouTube
 * URLs into the app's values: plain strings, counts, ids, and ServiceOption objects whose data is
 * a JSON string holding an "id" and an optional "argument". Every member is static and the class
 * keeps no fields, so calls can come in any order. The two network helpers build an HttpRequest
 * with headers from the RequestExecutor's cookie provider and run it through that executor; the
 * other members only parse. Most parsers accept null input, catch their own exceptions and return
 * null, 0 or the input unchanged rather than throwing. URLs read from JSON pass through
 * normalizeUrl, so relative and protocol-relative links come back absolute.
 */
package youtube.parser;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.HttpResponse;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import app.extractor.HttpUtils;
import util.StringUtils;

import app.service.option.ButtonServiceOption;
import app.service.option.ServiceOption;
import app.service.option.ToggleServiceOption;

import api.account.AccountPrefs;
import api.account.AccountSettings;

import app.network.ChannelContext;
import app.network.RequestExecutor;
import app.network.RequestResult;

import app.channel2.ChannelInfo;

import app.media3.Channel;
import app.media3.Media;

import model.RestrictedMode;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class YoutubeParser {
    /**
     * Same as fetchJsonArrayWithOptions with a null RestrictedMode, which is passed on to the
     * executor as it stands.
     */
    public static Pair<JSONArray, String> fetchJsonArray(String url, RequestExecutor requestExecutor) {
        return fetchJsonArrayWithOptions(url, requestExecutor, null);
    }

    /**
     * Compares names exactly, so matching is case-sensitive. Every entry with the same name is
     * overwritten, so two existing "Cookie" entries both become the new header. The header is
     * appended only when no name matched, and a null header changes nothing.
     */
    public static void addOrReplaceHeader(List<HttpHeader> list, HttpHeader httpHeader) {
        if (httpHeader != null) {
            if (list == null) {
                list = new ArrayList<>();
            }
            boolean replaced = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(httpHeader.getName())) {
                    list.set(i, httpHeader);
                    replaced = true;
                }
            }
            if (!replaced) {
                list.add(httpHeader);
            }
        }
    }

    /**
     * Builds a button option whose data is only {"id": id}. A JSON failure is printed and the
     * option is still returned, with no data set.
     */
    public static ServiceOption createIdRequest(String id) {
        ButtonServiceOption buttonServiceOption = new ButtonServiceOption();
        try {
            JSONObject data = new JSONObject();
            data.put("id", id);
            buttonServiceOption.setData(data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ServiceOption(buttonServiceOption);
    }

    /**
     * Asks for the URL once and returns the redirect target from the Location header, or null when
     * there is no response, no header, or any Throwable, which is logged through the library
     * communicator.
     */
    public static String resolveRedirect(RequestExecutor requestExecutor, String url) {
        try {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setUrl(url);
            // Redirects are not followed, so the executor hands back the redirect response itself
            // and its Location header can be read here.
            httpRequest.setFollowRedirection(false);
            httpRequest.setHeaders(requestExecutor.getCookieProvider().buildWebHeaders(url));
            RequestResult result = requestExecutor.execute(httpRequest);
            if (result == null || !result.getResponded() || result.getResponse() == null) {
                return null;
            }
            HttpResponse response = result.getResponse();
            // Both spellings are tried because getHeaderValue may compare names by case; the
            // lowercase form is checked first.
            String headerValue = response.getHeaderValue("location");
            if (AppUtils.StringUtils.isInvalid(headerValue)) {
                headerValue = response.getHeaderValue("Location");
            }
            if (AppUtils.StringUtils.isInvalid(headerValue)) {
                return null;
            }
            return headerValue;
        } catch (Throwable throwable) {
            ExtractorLibInitiator.getCommunicator().logException(throwable);
            return null;
        }
    }

    /**
     * Data holds the id and the argument; org.json's put with a null value removes the key, so a
     * null argument leaves just {"id": id}. Title and subtext go straight onto the button, and
     * null is allowed for both.
     */
    public static ServiceOption createActionRequestWithArgs(String id, JSONObject argument, String title, String subtext) {
        ButtonServiceOption buttonServiceOption = new ButtonServiceOption();
        try {
            JSONObject data = new JSONObject();
            data.put("argument", argument);
            data.put("id", id);
            buttonServiceOption.setData(data.toString());
            buttonServiceOption.setTitle(title);
            buttonServiceOption.setSubtext(subtext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ServiceOption(buttonServiceOption);
    }

    public static ServiceOption createActionRequest(String id, JSONObject argument) {
        return createActionRequestWithArgs(id, argument, null, null);
    }

    /**
     * Builds a two-title toggle option carrying the same id/argument data as
     * createActionRequestWithArgs; it always starts untoggled, so defaultTitle is what shows
     * first.
     */
    public static ServiceOption createPlaylistEditRequest(String id, JSONObject argument, String defaultTitle, String toggledTitle) {
        ToggleServiceOption toggleServiceOption = new ToggleServiceOption();
        try {
            JSONObject data = new JSONObject();
            data.put("argument", argument);
            data.put("id", id);
            toggleServiceOption.setData(data.toString());
            toggleServiceOption.setDefaultTitle(defaultTitle);
            toggleServiceOption.setToggledTitle(toggledTitle);
            toggleServiceOption.setToggled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ServiceOption(toggleServiceOption);
    }

    /**
     * Returns the raw, still URL-encoded value of the first sp parameter; for "...&sp=abc&x=1" the
     * result is "abc". Null or invalid input, or no sp parameter, gives null.
     */
    public static String extractSpParam(String url) {
        if (!AppUtils.StringUtils.isInvalid(url)) {
            NamedMatchResult matcher = NamedPattern.compile("sp=(?<sp>[^&]+)(?:$|&)").matcher(url);
            if (matcher.find()) {
                return matcher.groupOrNull("sp");
            }
        }
        return null;
    }

    /**
     * Gets the URL with default cookie-provider headers and returns the parsed JSON array together
     * with the exact text that was parsed, which includes any brackets added below. A missing
     * response body gives a null string, passed to parseArray as it is.
     */
    public static Pair<JSONArray, String> fetchJsonArrayWithOptions(String url, RequestExecutor requestExecutor, RestrictedMode restrictedMode) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(url);
        httpRequest.setHeaders(requestExecutor.getCookieProvider().buildDefaultHeaders());
        RequestResult result = requestExecutor.execute(httpRequest, restrictedMode);
        String stringContent = result.getResponse() != null ? result.getResponse().getStringContent() : null;
        // The response may hold a single object; wrap it so it always parses as an array
        if (stringContent != null && !stringContent.trim().endsWith("]")) {
            stringContent = "[" + stringContent + "]";
        }
        // The second value lets callers look at the raw text, for example when parsing fails.
        return new Pair<>(AppUtils.JsonUtils.parseArray(stringContent), stringContent);
    }

    /**
     * Uses the desktop host for relative paths.
     */
    public static String normalizeUrl(String url) {
        return normalizeUrlWithHost(url, true);
    }

    public static String normalizeUrlWithHost(String url, boolean desktop) {
        try {
            if (AppUtils.StringUtils.isInvalid(url)) {
                return url;
            }
            // Unwrap YouTube redirect links to their target
            NamedMatchResult matcher = NamedPattern.compile("(?:https?://)?(?:www\\.|m\\.)?youtube.com/redirect.*?[&\\?]q=([^?&]+)").matcher(url);
            if (matcher.find()) {
                // The q parameter is percent-encoded, so it is decoded before the checks below
                // treat it as a URL.
                url = URLDecoder.decode(matcher.group(1), "UTF-8");
            }
            if (url.startsWith("http")) {
                return url;
            }
            if (url.startsWith("//")) {
                return HttpUtils.resolveProtocolRelative(url, "https");
            }
            if (url.contains("youtube.com")) {
                return url;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(desktop ? "https://www.youtube.com" : "https://m.youtube.com");
            sb.append(url);
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    public static String getMqThumbnailPattern() {
        return "https://i.ytimg.com/vi/%s/mqdefault.jpg";
    }

    public static String getHq720ThumbnailPattern() {
        return "https://i.ytimg.com/vi/%s/hq720.jpg";
    }

    public static String getSdThumbnailPattern() {
        return "https://i.ytimg.com/vi/%s/sddefault.jpg";
    }

    /**
     * Ids of ten characters or fewer are rejected and give null; only longer ids are formatted
     * into a channel URL.
     */
    public static String buildChannelUrl(String channelId) {
        if (AppUtils.StringUtils.isInvalid(channelId) || channelId.length() <= 10) {
            return null;
        }
        return String.format("https://www.youtube.com/channel/%s", channelId);
    }

    public static String getClientVersion() {
        return new StringBuilder("2.20220617.00.00").toString();
    }

    public static String getApiKey() {
        return new StringBuilder("YOUR_API_KEY").toString();
    }

    public static String getAccountIdOrDefault(Context context, String defaultValue) {
        AccountSettings settings = AccountPrefs.loadSettings(context);
        return settings != null && settings.getLanguageInfo() != null && settings.getLanguageInfo().getSelectedLanguage() != null
                ? settings.getLanguageInfo().getSelectedLanguage().getKey() : defaultValue;
    }

    public static boolean isMobileYoutubeUrl(String url) {
        return !AppUtils.StringUtils.isInvalid(url) && url.matches("(?:https?:)?(?://)?m\\.youtube\\.com.*");
    }

    /**
     * The id is inserted unencoded; a null id yields "v=null", as String.format does.
     */
    public static String buildWatchUrl(String videoId) {
        return String.format("https://www.youtube.com/watch?v=%s", videoId);
    }

    /**
     * Uses the default zone's offset at the current instant, so daylight saving is included. A
     * zone 5 hours 30 minutes ahead gives 19,800,000 ms / 60,000 = "330", and one 5 hours behind
     * gives "-300".
     */
    public static String getTimezoneOffsetMinutes() {
        TimeZone timeZone = TimeZone.getDefault();
        return String.valueOf((int) (((float) timeZone.getOffset(Calendar.getInstance(timeZone).getTimeInMillis())) / 60000.0f));
    }

    /**
     * Checks the renderer's icon type against the given types: all of them when matchAll is set,
     * otherwise any of them.
     */
    public static boolean hasIconType(JSONObject renderer, boolean matchAll, String... iconTypes) {
        JSONObject icon;
        if (iconTypes != null && iconTypes.length != 0 && renderer != null) {
            icon = AppUtils.JsonUtils.optObjectOrDefault(renderer, "icon", renderer.optJSONObject("defaultIcon"));
        } else {
            icon = null;
        }
        if (icon == null) {
            return false;
        }
        // Matching is by substring and ignores case, so a type of "dismissal" also matches an
        // iconType of "DISMISSAL_OUTLINE". An icon with no iconType becomes "", which contains
        // only empty search strings.
        String iconType = icon.optString("iconType", "").toLowerCase();
        for (String type : iconTypes) {
            boolean contains = iconType.contains(type.toLowerCase());
            if (matchAll) {
                if (!contains) {
                    return false;
                }
            } else if (contains) {
                return true;
            }
        }
        // Reaching here means all types matched in all-mode (true) or none matched in any-mode
        // (false).
        return matchAll;
    }

    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * Sort key for selectThumbnailUrl; the pairs it receives always hold an Integer as their
     * second value.
     */
    private static Integer getPairSecond(Pair pair) {
        return (Integer) pair.second;
    }

    public static boolean isHistoryUrl(String url) {
        return url != null && url.contains("youtube.com/feed/history");
    }

    /**
     * Reads the renderer's subscribeButtonRenderer and stores the result on the channel:
     * setFollowed gets the subscribed flag, and setSubscribeData gets a JSON string holding both
     * serialized options, or null unless both a subscribe and an unsubscribe option were found.
     * Any exception is swallowed, so the channel may be left partly or wholly unchanged.
     */
    public static List<ServiceOption> parseSubscribeButtons(Channel channel, JSONObject renderer, boolean skipDefaultOptions) {
        if (channel == null || renderer == null) {
            return null;
        }
        ArrayList<ServiceOption> options = new ArrayList<>();
        try {
            JSONObject buttonRenderer = renderer.optJSONObject("subscribeButtonRenderer");
            String channelId;
            boolean subscribed;
            ServiceOption subscribeOption;
            ServiceOption unsubscribeOption;
            if (buttonRenderer != null) {
                channelId = buttonRenderer.optString("channelId");
                subscribed = buttonRenderer.optBoolean("subscribed");
                // The channel's web page URL is stored as the ChannelInfo description, and the
                // JSON of this ChannelInfo is the argument shared by both options.
                ChannelInfo channelInfo = new ChannelInfo(channelId, subscribed);
                channelInfo.setChannelName(channel.getName());
                channelInfo.setDescription(channel.getWebPageUrl());
                JSONObject argument = new JSONObject();
                channelInfo.toJson(argument);
                JSONArray serviceEndpoints = buttonRenderer.optJSONArray("serviceEndpoints");
                subscribeOption = null;
                unsubscribeOption = null;
                // Handles the layout with exactly two serviceEndpoints. Any endpoint with
                // subscribeEndpoint gives the subscribe option, while the unsubscribe option is
                // found only inside a confirm-dialog popup action. Any other count falls through
                // to the onSubscribe/onUnsubscribe layout.
                if (serviceEndpoints != null && serviceEndpoints.length() == 2) {
                    for (int i = 0; i < serviceEndpoints.length(); i++) {
                        JSONObject endpoint = serviceEndpoints.optJSONObject(i);
                        if (endpoint != null) {
                            if (endpoint.optJSONObject("subscribeEndpoint") != null) {
                                subscribeOption = createActionRequest("add_to_subscriptions", argument);
                            }
                            JSONObject signalEndpoint = endpoint.optJSONObject("signalServiceEndpoint");
                            JSONArray actions = signalEndpoint == null ? null : signalEndpoint.optJSONArray("actions");
                            if (actions != null) {
                                for (int j = 0; j < actions.length(); j++) {
                                    JSONObject confirmEndpoint = AppUtils.JsonUtils.optNestedObject(actions.optJSONObject(j), "openPopupAction", "popup", "confirmDialogRenderer", "confirmButton", "buttonRenderer", "serviceEndpoint");
                                    // The unsubscribe action counts only when the popup's confirm
                                    // button leads to an unsubscribeEndpoint; if several actions
                                    // match, the last one wins, though every one produces the same
                                    // option.
                                    if ((confirmEndpoint == null ? null : confirmEndpoint.optJSONObject("unsubscribeEndpoint")) != null) {
                                        unsubscribeOption = createActionRequest("remove_from_subscriptions", argument);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Only the first entry of each endpoint list is examined; the unsubscribe list
                    // is read only when the subscribe list is non-empty.
                    JSONArray onSubscribeEndpoints = buttonRenderer.optJSONArray("onSubscribeEndpoints");
                    if (onSubscribeEndpoints != null && onSubscribeEndpoints.length() != 0) {
                        JSONObject subscribeCommand = onSubscribeEndpoints.optJSONObject(0);
                        if (subscribeCommand != null && subscribeCommand.optJSONObject("subscribeEndpoint") != null) {
                            subscribeOption = createActionRequest("add_to_subscriptions", argument);
                        }
                        JSONArray onUnsubscribeEndpoints = buttonRenderer.optJSONArray("onUnsubscribeEndpoints");
                        if (onUnsubscribeEndpoints != null && onUnsubscribeEndpoints.length() != 0) {
                            JSONObject unsubscribeCommand = onUnsubscribeEndpoints.optJSONObject(0);
                            JSONObject signalEndpoint = unsubscribeCommand == null ? null : unsubscribeCommand.optJSONObject("signalServiceEndpoint");
                            JSONArray actions = signalEndpoint == null ? null : signalEndpoint.optJSONArray("actions");
                            if (actions != null) {
                                for (int i = 0; i < actions.length(); i++) {
                                    JSONObject confirmEndpoint = AppUtils.JsonUtils.optNestedObject(actions.optJSONObject(i), "openPopupAction", "popup", "confirmDialogRenderer", "confirmButton", "buttonRenderer", "serviceEndpoint");
                                    if ((confirmEndpoint == null ? null : confirmEndpoint.optJSONObject("unsubscribeEndpoint")) != null) {
                                        unsubscribeOption = createActionRequest("remove_from_subscriptions", argument);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Without a button renderer the options carry only an id and no channel argument,
                // and the channel is marked as not followed; skipDefaultOptions leaves both null,
                // so no subscribe data is stored.
                if (!skipDefaultOptions) {
                    subscribeOption = createIdRequest("add_to_subscriptions");
                    unsubscribeOption = createIdRequest("remove_from_subscriptions");
                } else {
                    subscribeOption = null;
                    unsubscribeOption = null;
                }
                channelId = null;
                subscribed = false;
            }
            JSONObject subscribeData = null;
            // The options are serialized one by one into strings nested inside the outer JSON, so
            // readers must parse twice; channelId is added only when it passes the invalid check.
            if (subscribeOption != null && unsubscribeOption != null) {
                subscribeData = new JSONObject();
                subscribeData.put("via_polymer_endpoint", true);
                JSONObject subscribeJson = new JSONObject();
                subscribeOption.fillJson(subscribeJson);
                subscribeData.put("subscribeOption", subscribeJson.toString());
                JSONObject unsubscribeJson = new JSONObject();
                unsubscribeOption.fillJson(unsubscribeJson);
                subscribeData.put("unsubscribeOption", unsubscribeJson.toString());
                if (!AppUtils.StringUtils.isInvalid(channelId)) {
                    subscribeData.put("channelId", channelId);
                }
            }
            channel.setFollowed(subscribed);
            channel.setSubscribeData(subscribeData == null ? null : subscribeData.toString());
        } catch (Exception ignored) {
        }
        return options;
    }

    /**
     * Tries channelEndpoint, then endpoint, then navigationEndpoint, and returns (channel id,
     * channel URL). Exceptions give null.
     */
    public static Pair<String, String> parseChannelEndpoint(JSONObject renderer) {
        try {
            JSONObject endpoint = renderer.optJSONObject("channelEndpoint");
            if (endpoint == null) {
                endpoint = renderer.optJSONObject("endpoint");
            }
            if (endpoint == null) {
                endpoint = renderer.optJSONObject("navigationEndpoint");
            }
            // A valid browseId wins and gives the canonical /channel/ URL directly.
            String browseId = (endpoint == null ? null : endpoint.optJSONObject("browseEndpoint")) == null ? null : endpoint.optJSONObject("browseEndpoint").optString("browseId");
            if (!AppUtils.StringUtils.isInvalid(browseId)) {
                return new Pair<>(browseId, String.format("https://www.youtube.com/channel/%s", browseId));
            }
            // Otherwise the web command URL is made absolute on the desktop host and handed to
            // parseChannelUrl for id extraction; if the URL is missing, parseChannelUrl receives
            // null and ends with null.
            return parseChannelUrl(normalizeUrlWithHost(endpoint == null ? null : (endpoint.optJSONObject("commandMetadata") == null ? null : endpoint.optJSONObject("commandMetadata").optJSONObject("webCommandMetadata")) == null ? null : endpoint.optJSONObject("commandMetadata").optJSONObject("webCommandMetadata").optString("url"), true));
        } catch (Exception e) {
            return null;
        }
    }

    public static Pair<String, String> parseChannelUrl(String url) {
        try {
            if (!url.startsWith("http")) {
                if (url.startsWith("//")) {
                    url = HttpUtils.resolveProtocolRelative(url, "https");
                } else if (url.startsWith("/c") || url.startsWith("/channel") || url.startsWith("/user") || url.startsWith("/show")) {
                    url = "https://www.youtube.com" + url;
                }
            }
            NamedMatchResult matcher = NamedPattern.compile("/(?:(?:channel|c|user|show)/|@)(?<id>[^/?]+)").matcher(url);
            if (matcher.find()) {
                return new Pair<>(matcher.groupOrNull("id"), url);
            }
            return null;
        } catch (Exception e) {
            ExtractorLibInitiator.getCommunicator().logException(e);
            return null;
        }
    }

    /**
     * Returns the token of the first continuationItemRenderer that has either command shape; the
     * endpoint form is checked before the button form. A renderer with neither shape is skipped
     * and the search goes on.
     */
    public static String findContinuationToken(JSONArray items) {
        if (items != null && items.length() > 0) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    JSONObject continuationRenderer = item.optJSONObject("continuationItemRenderer");
                    if (continuationRenderer != null) {
                        JSONObject endpointCommand = AppUtils.JsonUtils.optNestedObject(continuationRenderer, "continuationEndpoint", "continuationCommand");
                        if (endpointCommand != null) {
                            // optString yields "" when the command has no token, and that empty
                            // string is returned rather than moving on to the next item.
                            return endpointCommand.optString("token");
                        }
                        JSONObject buttonCommand = AppUtils.JsonUtils.optNestedObject(continuationRenderer, "button", "buttonRenderer", "command", "continuationCommand");
                        if (buttonCommand != null) {
                            return buttonCommand.optString("token");
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the count paired with the display text. The count comes from countText's digits
     * first, and only a zero result falls back to reading abbreviations in text; "1,234 views"
     * gives 1234. A missing text is replaced by countText, and valid text is stripped of
     * surrounding newlines, tabs, spaces and commas.
     */
    public static Pair<Long, String> parseCountAndText(String text, String countText) {
        // Dots are removed as thousands separators, so a countText like "1.2K" reads as 12; the
        // abbreviation path is reached only when this yields 0.
        long count = parseViewCount(countText);
        if (count == 0) {
            count = parseAbbreviatedCount(text);
        }
        if (AppUtils.StringUtils.isInvalid(text)) {
            text = countText;
        }
        return new Pair<>(Long.valueOf(count), AppUtils.StringUtils.isInvalid(text) ? text : StringUtils.strip(text, "\n\t ,"));
    }

    public static String getDefaultThumbnailUrl(JSONObject thumbnail) {
        return selectThumbnailUrl(thumbnail, false);
    }

    /** Parses "h:mm:ss", "m:ss" or "s" into seconds; returns 0 when the text can't be parsed. */
    public static int parseDurationSeconds(String duration) {
        // "1:02:03" gives 3600 + 120 + 3 = 3723 and "4:05" gives 245. Four or more parts give 0,
        // and null or non-numeric parts throw and are caught as 0.
        int seconds;
        try {
            String[] split = duration.split(":");
            seconds = 0;
            if (split.length == 3) {
                int hours = Integer.parseInt(split[0], 10);
                int minutes = Integer.parseInt(split[1], 10);
                seconds = (hours * 3600) + (minutes * 60) + Integer.parseInt(split[2], 10);
            } else if (split.length == 2) {
                seconds = (Integer.parseInt(split[0], 10) * 60) + Integer.parseInt(split[1], 10);
            } else if (split.length == 1) {
                seconds = Integer.parseInt(split[0], 10);
            }
            return seconds;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Takes the first run of digits, spaces, commas and dots and removes all separators; "12 345
     * views" gives 12345. No digits, or a run of separators only, gives 0.
     */
    private static long parseViewCount(String text) {
        long count = 0;
        if (!AppUtils.StringUtils.isInvalid(text)) {
            NamedMatchResult matcher = NamedPattern.compile("([\\s\\d,.]+)").matcher(text);
            if (matcher.find() && !AppUtils.StringUtils.isInvalid(matcher.group(1).replaceAll("\\s", "").replaceAll(",", "").replaceAll("\\.", ""))) {
                count = AppUtils.StringUtils.parseLong(matcher.group(1).replaceAll("\\s", "").replaceAll(",", "").replaceAll("\\.", ""));
            }
        }
        return count;
    }

    /**
     * Outside a menu the option carries only the id. From a menu it is offered only when some
     * top-level button has a serviceEndpoint and an icon whose type contains DISMISSAL; otherwise
     * null.
     */
    public static ServiceOption createRemoveFromHistoryRequest(ChannelContext channelContext, JSONObject renderer, boolean fromMenu) {
        if (!fromMenu) {
            return createIdRequest("remove_from_watch_history");
        }
        JSONObject menuRenderer;
        if (renderer == null) {
            menuRenderer = null;
        } else {
            menuRenderer = renderer.optJSONObject("menuRenderer");
        }
        JSONArray topLevelButtons;
        if (menuRenderer == null) {
            topLevelButtons = null;
        } else {
            topLevelButtons = menuRenderer.optJSONArray("topLevelButtons");
        }
        try {
            if (topLevelButtons != null && topLevelButtons.length() > 0) {
                for (int i = 0; i < topLevelButtons.length(); i++) {
                    JSONObject button = topLevelButtons.optJSONObject(i);
                    JSONObject buttonRenderer;
                    if (button == null) {
                        buttonRenderer = null;
                    } else {
                        buttonRenderer = button.optJSONObject("buttonRenderer");
                    }
                    if ((buttonRenderer == null ? null : buttonRenderer.optJSONObject("serviceEndpoint")) != null && hasIconType(buttonRenderer, true, "DISMISSAL")) {
                        return createActionRequest("remove_from_watch_history", null);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Outside a menu the option carries only the id. From a menu, the first
     * menuServiceItemRenderer editing the "wl" playlist (case ignored) decides the option; with no
     * such item the result is null.
     */
    public static ServiceOption createPlaylistMenuRequest(ChannelContext channelContext, JSONObject renderer, boolean fromMenu) {
        if (!fromMenu) {
            return createIdRequest("add_to_playlist");
        }
        JSONObject menuRenderer;
        if (renderer == null) {
            menuRenderer = null;
        } else {
            menuRenderer = renderer.optJSONObject("menuRenderer");
        }
        JSONArray items;
        if (menuRenderer == null) {
            items = null;
        } else {
            items = menuRenderer.optJSONArray("items");
        }
        if (items == null) {
            return null;
        }
        try {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                JSONObject itemRenderer;
                if (item == null) {
                    itemRenderer = null;
                } else {
                    itemRenderer = item.optJSONObject("menuServiceItemRenderer");
                }
                JSONObject serviceEndpoint;
                if (itemRenderer == null) {
                    serviceEndpoint = null;
                } else {
                    serviceEndpoint = itemRenderer.optJSONObject("serviceEndpoint");
                }
                JSONObject playlistEditEndpoint;
                if (serviceEndpoint == null) {
                    playlistEditEndpoint = null;
                } else {
                    playlistEditEndpoint = serviceEndpoint.optJSONObject("playlistEditEndpoint");
                }
                // Only the "Watch later" playlist item is of interest
                if (playlistEditEndpoint != null && playlistEditEndpoint.optString("playlistId", "").toLowerCase().equals("wl")) {
                    // The whole endpoint JSON is searched as text, so ACTION_REMOVE_VIDEO anywhere
                    // in it, at any depth, selects removal.
                    String id = serviceEndpoint.toString().contains("ACTION_REMOVE_VIDEO") ? "remove_from_playlist" : "add_to_playlist";
                    // The item's displayed text becomes the button title and the subtext is set to
                    // empty rather than null.
                    return createActionRequestWithArgs(id, null, getRunsText(itemRenderer.optJSONObject("text")), "");
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns the first non-empty nextContinuationData.continuation among the items, or null when
     * no item has one.
     */
    public static String findNextPageToken(JSONArray items) {
        String token;
        if (items != null && items.length() > 0) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    if (item.optJSONObject("nextContinuationData") == null) {
                        token = null;
                    } else {
                        token = item.optJSONObject("nextContinuationData").optString("continuation");
                    }
                    if (!AppUtils.StringUtils.isInvalid(token)) {
                        return token;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The id runs over letters, digits, underscores and hyphens: "list=PLab-1&index=2" gives
     * "PLab-1". The first list= match is used.
     */
    public static String extractPlaylistId(String url) {
        if (!AppUtils.StringUtils.isInvalid(url)) {
            NamedMatchResult matcher = NamedPattern.compile("list=(?<id>[\\w-]+)").matcher(url);
            if (matcher.find()) {
                return matcher.groupOrNull("id");
            }
        }
        return null;
    }

    /** Parses counts such as "1.2K" or "3M"; falls back to the digits of the text. */
    public static long parseAbbreviatedCount(String text) {
        try {
            if (AppUtils.StringUtils.isInvalid(text)) {
                return 0;
            }
            // The pattern finds whole digits, optional decimals and a K/M/B suffix in either case,
            // with optional whitespace before the suffix.
            NamedMatchResult matcher = NamedPattern.compile("[\\s\\n]*?(?<main>\\d+)(?:\\.(?<decimal>\\d+))?[\\s\\n]*?(?<multiplier>K|k|M|m|B|b)").matcher(text);
            if (!matcher.find()) {
                // With no suffix, every non-digit is dropped: "1,234 views" gives 1234, and text
                // with no digits gives 0.
                return AppUtils.StringUtils.parseLongOrDefault(text.replaceAll("[^\\d]+", ""), 0L);
            }
            String main = matcher.groupOrNull("main");
            String decimal = matcher.groupOrNull("decimal");
            if (AppUtils.StringUtils.isInvalid(decimal)) {
                decimal = "0";
            }
            String suffix = matcher.groupOrNull("multiplier").toLowerCase();
            int multiplier = 1;
            if (suffix.equals("b")) {
                multiplier = 1000000000;
            } else if (suffix.equals("m")) {
                multiplier = 1000000;
            } else if (suffix.equals("k")) {
                multiplier = 1000;
            }
            // The number is rebuilt as "main.decimal" and scaled as a float: "1.2K" gives 1.2 ×
            // 1000 = 1200 and "3M" gives 3.0 × 1,000,000 = 3,000,000. Float precision can be off
            // in the last digits for large values.
            return (long) (Float.parseFloat(String.format("%s.%s", main, decimal)) * multiplier);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads richThumbnail.movingThumbnailRenderer.movingThumbnailDetails and returns its smallest
     * listed thumbnail, or null when any step is missing.
     */
    public static String getMovingThumbnailUrl(JSONObject renderer) {
        if (!(renderer == null || renderer.optJSONObject("richThumbnail") == null)) {
            JSONObject movingRenderer = renderer.optJSONObject("richThumbnail").optJSONObject("movingThumbnailRenderer");
            if (movingRenderer != null) {
                return getDefaultThumbnailUrl(movingRenderer.optJSONObject("movingThumbnailDetails"));
            }
        }
        return null;
    }

    /**
     * A missing key returns "" from optString; only a null object returns null.
     */
    public static String getStringOrNull(JSONObject json, String key) {
        if (json != null) {
            return json.optString(key);
        }
        return null;
    }

    /**
     * Looks for a thumbnail object under thumbnail_info, then thumbnail, then boxArt, and takes
     * its url. Its thumbnails list is used only when that url is invalid, and the renderer's own
     * thumbnails list is used when that list is missing or empty.
     */
    public static String getThumbnailUrl(JSONObject renderer) {
        if (renderer == null) {
            return null;
        }
        JSONObject thumbnail = renderer.optJSONObject("thumbnail_info");
        if (thumbnail == null) {
            thumbnail = renderer.optJSONObject("thumbnail");
        }
        if (thumbnail == null) {
            thumbnail = renderer.optJSONObject("boxArt");
        }
        JSONArray thumbnails = null;
        String url;
        if (thumbnail != null) {
            url = normalizeUrl(thumbnail.optString("url"));
            if (AppUtils.StringUtils.isInvalid(url)) {
                thumbnails = thumbnail.optJSONArray("thumbnails");
            }
        } else {
            url = null;
        }
        // When the renderer has its own thumbnails array, the loop below runs even after a valid
        // url was found above, and the first entry with a valid url replaces it.
        if (thumbnails == null || thumbnails.length() == 0) {
            thumbnails = renderer.optJSONArray("thumbnails");
        }
        if (thumbnails != null) {
            for (int i = 0; i < thumbnails.length(); i++) {
                JSONObject item = thumbnails.optJSONObject(i);
                if (item != null) {
                    url = normalizeUrl(item.optString("url"));
                    if (!AppUtils.StringUtils.isInvalid(url)) {
                        break;
                    }
                }
            }
        }
        // Swaps the lowest-quality file for the medium one: ".../vi/ID/default.jpg" becomes
        // ".../vi/ID/mqdefault.jpg". "hqdefault.jpg" is left alone because no slash comes before
        // its "default".
        return !AppUtils.StringUtils.isInvalid(url) ? url.replace("/default", "/mqdefault") : url;
    }

    /**
     * Joins every run's text in order: runs "Hello " and "world" give "Hello world". Without runs
     * it returns simpleText when valid, otherwise the "text" key, which optString turns into ""
     * when absent. Exceptions are printed and give null.
     */
    public static String getRunsText(JSONObject textObject) {
        if (textObject == null) {
            return null;
        }
        try {
            JSONArray runs = textObject.optJSONArray("runs");
            if (runs != null && runs.length() > 0) {
                String result = "";
                for (int i = 0; i < runs.length(); i++) {
                    JSONObject run = runs.optJSONObject(i);
                    if (run != null) {
                        String text = run.optString("text");
                        JSONObject endpoint = run.optJSONObject("endpoint");
                        // Runs whose endpoint has a url are appended as they are; other runs are
                        // appended only when their text passes the invalid check.
                        if (AppUtils.StringUtils.isInvalid(endpoint == null ? null : endpoint.optString("url"))) {
                            if (!AppUtils.StringUtils.isInvalid(text)) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(result);
                                sb.append(text);
                                result = sb.toString();
                            }
                        } else {
                            StringBuilder sb = new StringBuilder();
                            sb.append(result);
                            sb.append(text);
                            result = sb.toString();
                        }
                    }
                }
                return result;
            }
            String simpleText = textObject.optString("simpleText");
            if (!AppUtils.StringUtils.isInvalid(simpleText)) {
                return textObject.optString("simpleText");
            }
            return textObject.optString("text");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads commandMetadata.webCommandMetadata.url, falls back to urlEndpoint.url, and uses ""
     * when neither object exists. Either way the value goes through normalizeUrl.
     */
    public static String getWebUrlFromCommand(JSONObject command) {
        JSONObject webCommandMetadata = null;
        if (command == null) {
            return null;
        }
        JSONObject commandMetadata = command.optJSONObject("commandMetadata");
        if (commandMetadata != null) {
            webCommandMetadata = commandMetadata.optJSONObject("webCommandMetadata");
        }
        String url;
        if (webCommandMetadata == null && (webCommandMetadata = command.optJSONObject("urlEndpoint")) == null) {
            url = "";
        } else {
            url = webCommandMetadata.optString("url");
        }
        return normalizeUrl(url);
    }

    /** Returns the thumbnail URL, or the smallest (or largest when requested) of the listed thumbnails. */
    public static String selectThumbnailUrl(JSONObject thumbnail, boolean largest) {
        if (thumbnail == null) {
            return null;
        }
        // A direct url on the object takes priority over the thumbnails list.
        String url = normalizeUrl(thumbnail.optString("url"));
        if (AppUtils.StringUtils.isInvalid(url)) {
            JSONArray thumbnails = thumbnail.optJSONArray("thumbnails");
            List<Pair<String, Integer>> candidates = new ArrayList<>();
            if (thumbnails != null && thumbnails.length() > 0) {
                for (int i = 0; i < thumbnails.length(); i++) {
                    JSONObject item = thumbnails.optJSONObject(i);
                    if (!(item == null || AppUtils.StringUtils.isInvalid(normalizeUrl(item.optString("url"))))) {
                        // Each entry is ranked by its width, or by its height when no width is
                        // given; an entry with neither ranks as 0.
                        candidates.add(new Pair<>(normalizeUrl(item.optString("url")), Integer.valueOf(item.optInt("width", item.optInt("height")))));
                    }
                }
            }
            if (candidates.size() > 0) {
                try {
                    // Sorts ascending by that size and keeps the original order for equal sizes; a
                    // sort failure is ignored and the list order is used.
                    Collections.sort(candidates, Comparator.comparing(YoutubeParser::getPairSecond));
                } catch (Exception ignored) {
                }
                int index;
                // With entries of widths 120, 320 and 480, largest picks the 480 entry and
                // otherwise the 120 entry.
                if (largest) {
                    index = candidates.size() - 1;
                } else {
                    index = 0;
                }
                url = candidates.get(index).first;
            }
        }
        return url;
    }

    public static String extractVideoId(String url) {
        if (AppUtils.StringUtils.isInvalid(url)) {
            return null;
        }
        // The v query parameter wins when present and valid.
        Uri uri = Uri.parse(url);
        String videoId = uri.getQueryParameter("v");
        if (!AppUtils.StringUtils.isInvalid(videoId)) {
            return videoId;
        }
        // Mix playlists are named "RD" followed by the video id
        String listId = uri.getQueryParameter("list");
        // Only a 13-character list id qualifies: "RD" plus an 11-character id, so the substring is
        // the 11-character video id.
        if (!AppUtils.StringUtils.isInvalid(listId) && listId.startsWith("RD") && listId.length() == 13) {
            return listId.substring(2);
        }
        return null;
    }

    /**
     * Cleans each of the five thumbnail URLs on the media in place, skipping the invalid ones.
     */
    public static void sanitizeVideoInfo(Media media) {
        if (media == null) {
            return;
        }
        if (!AppUtils.StringUtils.isInvalid(media.getThumbnailLowResUrl())) {
            media.setThumbnailLowResUrl(cleanHqDefaultUrl(media.getThumbnailLowResUrl()));
        }
        if (!AppUtils.StringUtils.isInvalid(media.getThumbnailMediumResUrl())) {
            media.setThumbnailMediumResUrl(cleanHqDefaultUrl(media.getThumbnailMediumResUrl()));
        }
        if (!AppUtils.StringUtils.isInvalid(media.getThumbnailHighResUrl())) {
            media.setThumbnailHighResUrl(cleanHqDefaultUrl(media.getThumbnailHighResUrl()));
        }
        if (!AppUtils.StringUtils.isInvalid(media.getThumbnailStandardUrl())) {
            media.setThumbnailStandardUrl(cleanHqDefaultUrl(media.getThumbnailStandardUrl()));
        }
        if (!AppUtils.StringUtils.isInvalid(media.getThumbnailMaxResUrl())) {
            media.setThumbnailMaxResUrl(cleanHqDefaultUrl(media.getThumbnailMaxResUrl()));
        }
    }

    /** Drops the query string from hqdefault thumbnail URLs. */
    private static String cleanHqDefaultUrl(String url) {
        // ".../hqdefault.jpg?sqp=x" becomes ".../hqdefault.jpg"; any URL that does not have a
        // query after hqdefault.jpg is returned unchanged.
        return (AppUtils.StringUtils.isInvalid(url) || !url.matches(".*?hqdefault.jpg\\?.*")) ? url : url.split("\\?")[0];
    }
}
