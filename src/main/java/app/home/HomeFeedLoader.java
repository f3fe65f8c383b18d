/*
 * Builds the list of home feed categories. It first downloads the what-to-watch browse page and
 * turns the chips in its filter bar into Channel entries. Only if that gives nothing does it
 * download the guide and collect channel entries from its sections. Both paths wrap their Channel
 * list in a ChannelList inside an ApiResponse, or return an ApiResponse with error code 1 when
 * nothing usable is found. computeResult drives the sequence, and the fetch helpers share the
 * inherited executor and context and return raw response text or null.
 */
package app.home;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.account.AccountInfoTask;

import api.account.AccountPrefs;

import app.network.NetworkTask;
import app.network.RequestResult;

import youtube.parser.YoutubeParser;

import cache.store.CacheEntry;
import cache.store.CacheManager;

import app.media3.Channel;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import soundcloud.model.ApiError;
import soundcloud.model.ApiResponse;
import soundcloud.model.ChannelList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs with no input and produces an ApiResponse; the parent gets null as its second constructor
 * argument.
 */
public class HomeFeedLoader extends NetworkTask<Void, ApiResponse> {

    public HomeFeedLoader(Context context) {
        super(context, null);
    }

    /**
     * Builds the guide request with the executor's cookie provider. It returns the body text only
     * when a result came back, the server responded and the content is non-empty. Any other
     * outcome gives null, which the caller passes on to the JSON parser.
     */
    private String fetchGuide() {
        HttpRequest request = RequestFactory.getGuideRequest(context, executor.getCookieProvider(), true);
        RequestResult requestResult = executor.execute(request);
        if (requestResult != null && requestResult.getResponded() && !StringUtils.isEmpty(requestResult.getResponse().getStringContent())) {
            return requestResult.getResponse().getStringContent();
        }
        return null;
    }

    /**
     * Same contract as fetchGuide, but for a browse request with the id FEwhat_to_watch and no
     * further parameters.
     */
    private String fetchWhatToWatch() {
        HttpRequest httpRequest = RequestFactory.browseRequest(context, executor.getCookieProvider(), "FEwhat_to_watch", null, null);
        RequestResult requestResult = executor.execute(httpRequest);
        if (requestResult != null && requestResult.getResponded() && !StringUtils.isEmpty(requestResult.getResponse().getStringContent())) {
            return requestResult.getResponse().getStringContent();
        }
        return null;
    }

    /**
     * Edits the list in place in two passes; a null or empty list is left unchanged.
     */
    private void filterExcludedChannels(List<Channel> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        // The first entry is dropped unless it is one of these channels or has a short title
        String[] excluded1 = new String[]{"UC-9-kyTW8ZkZNDHQJ6FgpwQ", "UCEgdi0XIXXZ-qJOFPf4JSKw", "UCOpNcN46UbXVtpKMrmU4Abg", "UCYfdidRxbB8Qhf0Nx7ioOYw"};
        boolean isExcluded = false;
        for (String s : excluded1) {
            if (s.equals(list.get(0).getWebId())) {
                isExcluded = true;
                break;
            }
        }
        // Only index 0 is tested here. Example: a first entry titled Music (5 characters) stays
        // even if its id is not listed, while an unlisted entry with a nine-character title is
        // removed.
        if (!isExcluded && list.get(0).getTitle().length() > 8) {
            list.remove(0);
        }
        String[] excluded2 = new String[]{"YouTubeShowsIN", "UClgRkhTL3_hImCAmdLfDE4g", "UCzuqhhs6NWbgTzMuM09WKDQ"};
        // The second pass removes every entry whose id is in excluded2, anywhere in the list.
        // Removal goes through the iterator so the walk stays valid while the list shrinks.
        Iterator<Channel> it = list.iterator();
        while (it.hasNext()) {
            Channel item = it.next();
            // The bound 3 matches the length of excluded2, so adding an id there also needs this
            // bound changed.
            for (int i = 0; i < 3; i++) {
                if (excluded2[i].equals(item.getWebId())) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * Walks items, then each guideSectionRenderer's items. An entry is kept only if its web
     * command metadata exists, its page type contains WEB_PAGE_TYPE_CHANNEL after upper-casing,
     * and its URL, browse id and title are all non-empty. Sections or entries missing any layer
     * are skipped rather than failing the parse.
     */
    private ApiResponse parseGuideChannels(JSONObject root) {
        JSONArray channels = (root == null) ? null : root.optJSONArray("items");
        if (channels == null || channels.length() <= 0) {
            return new ApiResponse(new ApiError(1));
        }

        List<Channel> channelList = new ArrayList<>();
        for (int i = 0; i < channels.length(); i++) {
            JSONObject section = channels.optJSONObject(i);
            if (section != null) {
                JSONObject guideRenderer = section.optJSONObject("guideSectionRenderer");
                JSONArray items = (guideRenderer == null) ? null : guideRenderer.optJSONArray("items");
                if (items != null) {
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject entry = items.optJSONObject(j);
                        JSONObject webMetadata = JsonUtils.getAs(entry, "guideEntryRenderer,navigationEndpoint,commandMetadata,webCommandMetadata", JSONObject.class);
                        if (!(webMetadata == null)) {
                            String webId = JsonUtils.getAs(entry, "guideEntryRenderer,navigationEndpoint,browseEndpoint,browseId", String.class);
                            String title = JsonUtils.getAs(entry, "guideEntryRenderer,formattedTitle,simpleText", String.class);

                            String endpoint = webMetadata.optString("url");
                            String pageType = webMetadata.optString("webPageType");
                            boolean isChannel = !StringUtils.isEmpty(pageType) && pageType.toUpperCase().contains("WEB_PAGE_TYPE_CHANNEL");

                            String thumbnails = YoutubeParser.getThumbnailUrl(JsonUtils.getAs(entry, "guideEntryRenderer", JSONObject.class));
                            if (isChannel && !StringUtils.isEmpty(endpoint, webId, title)) {
                                // Every occurrence of gaming in the URL is replaced with /channel/
                                // plus the browse id before normalizing, so such an entry still
                                // becomes a channel path.
                                Channel channel = new Channel(webId, YoutubeParser.normalizeUrl(endpoint.replaceAll("gaming", "/channel/" + webId)));
                                channel.setTitle(title);
                                channel.setThumbnails(thumbnails);
                                channelList.add(channel);
                            }
                        }
                    }
                }
            }
        }

        // Filtering runs before the size check, so removed entries do not count toward it.
        filterExcludedChannels(channelList);

        // At least three channels must survive. Two or fewer are reported as error 1, the same as
        // an empty guide.
        if (channelList.size() > 2) {
            ChannelList wrapper = new ChannelList();
            wrapper.setChannels(channelList);
            return new ApiResponse(wrapper);
        }
        return new ApiResponse(new ApiError(1));
    }

    /**
     * Reads the chip bar in each tab's rich grid header. Each chip with both visible text and a
     * continuation token becomes a Channel whose id and title are the text and whose second
     * argument is the token rather than a URL.
     */
    private ApiResponse parseChipTabs(JSONObject root) {
        JSONArray tabs = JsonUtils.getAs(root, "contents,twoColumnBrowseResultsRenderer,tabs", JSONArray.class);
        if (tabs == null || tabs.length() <= 0) {
            return new ApiResponse(new ApiError(1));
        }

        List<Channel> channelList = new ArrayList<>();
        for (int i = 0; i < tabs.length(); i++) {
            JSONArray chips = JsonUtils.getAs(tabs.optJSONObject(i), "tabRenderer,content,richGridRenderer,header,feedFilterChipBarRenderer,contents", JSONArray.class);
            if (chips != null && chips.length() > 0) {
                for (int j = 0; j < chips.length(); j++) {
                    JSONObject chip = chips.optJSONObject(j);
                    JSONObject chipRenderer = (chip == null) ? null : chip.optJSONObject("chipCloudChipRenderer");
                    if (chipRenderer != null) {
                        String text = YoutubeParser.getRunsText(chipRenderer.optJSONObject("text"));
                        String token = JsonUtils.getAs(chipRenderer, "navigationEndpoint,continuationCommand,token", String.class);
                        if (!StringUtils.isEmpty(text, token)) {
                            Channel channel = new Channel(text, token);
                            channel.setTitle(text);
                            channelList.add(channel);
                        }
                    }
                }

                // Returns at the first tab whose chips produced any entry, so later tabs are never
                // read. Because the list is empty until then, it holds only that tab's chips.
                if (channelList.size() > 0) {
                    ChannelList wrapper = new ChannelList();
                    wrapper.setChannels(channelList);
                    return new ApiResponse(wrapper);
                }
            }
        }
        return new ApiResponse(new ApiError(1));
    }

    @Override
    protected ApiResponse computeResult() {
        // Stops with error code 2 when there is no network connection, before any request is made.
        if (!NetworkUtils.isNetworkConnected(context)) {
            return new ApiResponse(new ApiError(2));
        }

        // When no account settings are stored, an account info task is started with executeAsync,
        // and this method continues without using its result.
        if (AccountPrefs.loadSettingsOrDefault(context, false) == null) {
            new AccountInfoTask(context).executeAsync();
        }

        String responseStr = fetchWhatToWatch();
        JSONObject jsonObject = JsonUtils.parseObject(responseStr);
        // The raw what-to-watch body is cached under key_yt_home_page as soon as it arrives,
        // whether or not its chips parse.
        if (responseStr != null) {
            new CacheManager(false).put(new CacheEntry("key_yt_home_page", responseStr, 60000L));
        }

        ApiResponse parsedResult = parseChipTabs(jsonObject);
        // A failed chip parse is not returned. It triggers the guide fallback, whose result,
        // success or error, is returned unchanged.
        if (parsedResult.getStatus()) {
            return parsedResult;
        }

        // Fall back to the channels listed in the guide
        String responseStr3 = fetchGuide();
        JSONObject guideJson = JsonUtils.parseObject(responseStr3);
        return parseGuideChannels(guideJson);
    }

}
