/*
 * Loads a page of channel shelves, randomizes their order, and returns them as feed items.
 * computeResult first decides the restricted flag; when it is set, the result is a one-item page
 * and no request is made. Otherwise it fetches either the given URL with pbj=1 or a continuation
 * request. parseChannels then uses splitResponse to get the section contents, an optional sub-menu
 * of channel avatars and the next-page token, and turns the shelves into SectionLists while
 * recording where the first featured shelf sits. buildResult calls shuffleChannels, which relies
 * on that recorded featuredIndex, and then assembles the page with the avatar strip first.
 */
package app.channels;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.lanvolix.TrendingFetchArgument;

import app.model.FeedItem;
import app.model.FeedPage;
import app.model.ChannelSummary;
import app.model.ErrorInfo;
import app.model.TrendingChannelsState;

import app.network.NetworkTask;

import youtube.parser.ShelfParser;
import youtube.parser.YoutubeParser;

import app.media3.SectionList;
import app.media3.Triple;

import app.playstore.PlayStoreOpener;

import app.response2.ApiResponse;


import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class ChannelShelfLoader extends NetworkTask<TrendingFetchArgument, ApiResponse> {
    /**
     * Set in computeResult before parsing and read in parseChannels, where it is passed to
     * ShelfParser for each shelf.
     */
    private boolean restricted;
    /**
     * Index in the parsed section list of the first shelf that ShelfParser marks as featured. The
     * value -1 means no featured shelf has been seen yet.
     */
    private int featuredIndex = -1;

    public ChannelShelfLoader(Context context, TrendingFetchArgument session) {
        super(context, session);
    }

    /**
     * Shuffles in place before building the page, so the order of the items is the shuffled order.
     * The channel summary item, when present, always comes before every shelf.
     */
    private ApiResponse buildResult(final String nextPageToken, final List<SectionList> sectionLists, TrendingChannelsState channelsState) {
        shuffleChannels(sectionLists);

        List<FeedItem> items = new ArrayList<>();
        if (channelsState != null) items.add(new FeedItem(channelsState));
        for (SectionList sectionList: sectionLists) items.add(new FeedItem(sectionList));

        FeedPage feedPage = new FeedPage(items);
        feedPage.setContinuationData(nextPageToken);
        feedPage.setPreviousUrl(argument.getPreviousUrl());

        return new ApiResponse(feedPage);
    }

    /**
     * Returns the section contents, the channel sub-menu contents (null when absent, and always
     * null for continuations) and the next-page token. It tries full browse responses first and
     * continuation responses second. The result is null for a null array or when neither shape
     * matches.
     */
    public static Triple<JSONArray, JSONArray, String> splitResponse(final JSONArray array) {
        if (array == null) return null;

        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            JSONObject response = entry == null ? null : entry.optJSONObject("response");
            JSONObject responseContents = response == null ? null : response.optJSONObject("contents");
            JSONObject twoColumnBrowseResultsRenderer = responseContents == null ? null : responseContents.optJSONObject("twoColumnBrowseResultsRenderer");
            JSONArray tabs = twoColumnBrowseResultsRenderer == null ? null : twoColumnBrowseResultsRenderer.optJSONArray("tabs");

            if (tabs != null) {
                for (int j = 0; j < tabs.length(); j++) {
                    JSONObject tab = tabs.optJSONObject(j);
                    JSONObject renderer = tab == null ? null : tab.optJSONObject("tabRenderer");
                    JSONObject tabContent = renderer == null ? null : renderer.optJSONObject("content");
                    JSONObject tabRenderer = tabContent == null ? null : tabContent.optJSONObject("sectionListRenderer");
                    JSONArray contents = tabRenderer == null ? null : tabRenderer.optJSONArray("contents");
                    JSONObject subMenu = tabRenderer == null ? null : tabRenderer.optJSONObject("subMenu");
                    JSONObject channelListSubMenuRenderer = subMenu == null ? null : subMenu.optJSONObject("channelListSubMenuRenderer");
                    JSONArray subMenu_contents = channelListSubMenuRenderer == null ? null : channelListSubMenuRenderer.optJSONArray("contents");

                    // A tab is accepted whenever its contents array exists, even if that array is
                    // empty. The continuation pass below also requires at least one entry.
                    if (contents != null) {
                        return new Triple<>(contents, subMenu_contents, YoutubeParser.findNextPageToken(tabRenderer.optJSONArray("continuations")));
                    }
                }
            }
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            JSONObject response = entry == null ? null : entry.optJSONObject("response");
            JSONObject continuationContents = response == null ? null : response.optJSONObject("continuationContents");
            JSONObject sectionListContinuation = continuationContents == null ? null : continuationContents.optJSONObject("sectionListContinuation");
            JSONArray contents = sectionListContinuation == null ? null : sectionListContinuation.optJSONArray("contents");

            if (contents != null && contents.length() > 0) {
                return new Triple<>(contents, null, YoutubeParser.findNextPageToken(sectionListContinuation.optJSONArray("continuations")));
            }
        }

        return null;
    }

    /**
     * Collects every shelf that ShelfParser accepts into sectionLists and builds the avatar strip
     * from the sub-menu. A page is returned only when at least one shelf was parsed.
     */
    private ApiResponse parseChannels(JSONArray array) {
        Triple<JSONArray, JSONArray, String> triple = splitResponse(array);
        JSONArray contents = triple == null ? null : triple.first;
        JSONArray subcontents = triple == null ? null : triple.second;
        String nextPageToken = triple == null ? null : triple.third;

        List<SectionList> sectionLists = new ArrayList<>();
        TrendingChannelsState trendingChannelsState = null;

        if (contents != null && contents.length() > 0) {
            for (int i = 0; i < contents.length(); i++) {
                JSONObject section = contents.optJSONObject(i);
                JSONObject itemSectionRenderer = section == null ? null : section.optJSONObject("itemSectionRenderer");
                JSONArray itemSectionContents = itemSectionRenderer == null ? null : itemSectionRenderer.optJSONArray("contents");

                if (itemSectionContents != null) {
                    for (int j = 0; j < itemSectionContents.length(); j++) {
                        JSONObject area = itemSectionContents.optJSONObject(j);
                        JSONObject renderer = area == null ? null : area.optJSONObject("shelfRenderer");

                        Pair<Boolean, SectionList> pair = ShelfParser.parseShelf(renderer, executor.getCookieProvider(), session.hasUser(), restricted);
                        // A null pair counts as not featured, and a featured shelf whose
                        // SectionList is null is not recorded as featured.
                        boolean isChannelFeatured = pair != null && pair.first;

                        SectionList sectionList = pair == null ? null : pair.second;
                        if (sectionList != null) sectionLists.add(sectionList);

                        // Records the position in sectionLists of the first featured shelf only.
                        if (featuredIndex == -1 && isChannelFeatured && sectionList != null) featuredIndex = sectionLists.size() - 1;
                    }
                }
            }
        }

        // Sub-menu entries without an avatar renderer are skipped. Thumbnail, URL and title are
        // read without null checks, so a summary may carry whatever the parser returns for missing
        // fields.
        if (subcontents != null && subcontents.length() > 0) {
            List<ChannelSummary> summaries = new ArrayList<>();

            for (int i = 0; i < subcontents.length(); i++) {
                JSONObject section = subcontents.optJSONObject(i);
                JSONObject entry = section == null ? null : section.optJSONObject("channelListSubMenuAvatarRenderer");
                if (entry == null) continue;

                String avatar = YoutubeParser.getThumbnailUrl(entry.optJSONObject("thumbnail"));
                String url = YoutubeParser.getWebUrlFromCommand(entry.optJSONObject("navigationEndpoint"));
                String name = YoutubeParser.getRunsText(entry.optJSONObject("title"));

                summaries.add(new ChannelSummary(avatar, name, url));
            }

            if (!summaries.isEmpty()) {
                trendingChannelsState = new TrendingChannelsState(summaries);
            }
        }

        // Having avatar summaries but no shelves still gives error code 2.
        if (sectionLists.size() > 0) {
            return buildResult(nextPageToken, sectionLists, trendingChannelsState);
        }

        return new ApiResponse(new ErrorInfo(2));
    }

    /**
     * Shuffles the items inside each shelf and the order of the shelves, keeping the featured
     * shelf first when featuredIndex is set. Any exception is caught, so the list may end up only
     * partly shuffled.
     */
    private void shuffleChannels(List<SectionList> sectionLists) {
        try {
            // Moving the featured shelf to the front happens only on a first page, that is, when
            // there is no valid continuation data and the index is in range. For example, with
            // shelves [A, B, F] and featuredIndex 2, the list becomes [F, A, B] and F's items are
            // shuffled.
            if (AppUtils.StringUtils.isInvalid(argument.getContinuationData()) && (featuredIndex >= 0) & (featuredIndex < sectionLists.size())) {
                SectionList sectionList = sectionLists.remove(featuredIndex);

                Collections.shuffle(sectionList.getItems());
                sectionLists.add(0, sectionList);
            }

            // When featuredIndex is set, index 0 is left out here because it was already shuffled
            // above or is treated as the pinned shelf.
            for (int i = featuredIndex >= 0 ? 1 : 0; i < sectionLists.size(); i++)
                Collections.shuffle(sectionLists.get(i).getItems());

            // The element at index 0 is held aside while the remaining shelves are shuffled, then
            // put back at the front.
            if (featuredIndex >= 0) {
                SectionList sectionList = sectionLists.remove(0);
                Collections.shuffle(sectionLists);
                sectionLists.add(0, sectionList);
            } else Collections.shuffle(sectionLists);

            // occasionally swap the featured section with the one after it
            if (featuredIndex >= 0 && sectionLists.size() > 1 && new Random().nextFloat() < 0.27f)
                sectionLists.add(1, sectionLists.remove(0));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Returns error code 1 when offline, a one-item page when restricted, a parsed page when the
     * fetch yields an array, and otherwise an error whose code depends on a second connectivity
     * check.
     */
    @Override
    protected ApiResponse computeResult() {
        if (!AppUtils.NetworkUtils.isNetworkConnected(context))
            return new ApiResponse(new ErrorInfo(1));

        // Restricted is true only when the store helper reports that it is installed and that the
        // store is not unavailable.
        restricted = PlayStoreOpener.getInstance().isInstalled(context)
                && !PlayStoreOpener.getInstance().isStoreUnavailable(context);

        if (restricted) {
            List<FeedItem> itemList = new ArrayList<>();
            // The restricted page holds one item built from a fixed string and carries no
            // continuation data.
            itemList.add(new FeedItem("~"));

            return new ApiResponse(new FeedPage(itemList));
        }

        // Adds pbj=1 with the right separator. For example, "…/channels" becomes
        // "…/channels?pbj=1" and "…/channels?x=1" becomes "…/channels?x=1&pbj=1".
        String url = argument.getUrl().contains("?") ? String.format("%s&pbj=1", argument.getUrl()) : String.format("%s?pbj=1", argument.getUrl());
        JSONArray array = null;
        // A valid continuation takes precedence over the URL, and its token is sent as both the
        // ctoken and the continuation parameter.
        Pair<JSONArray, String> pair = YoutubeParser.fetchJsonArrayWithOptions(!AppUtils.StringUtils.isInvalid(argument.getContinuationData()) ? String.format("https://www.youtube.com/browse_ajax?ctoken=%s&continuation=%s", argument.getContinuationData(), argument.getContinuationData()) : url, executor, argument.getRestrictedMode());

        if (pair != null) {
            array = pair.first;
        }

        if (array != null) return parseChannels(array);

        // Connectivity is checked again so that a connection lost during the fetch gives code 1
        // rather than code 2.
        return new ApiResponse(new ErrorInfo(AppUtils.NetworkUtils.isNetworkConnected(context) ? 2 : 1));
    }
}
