/*
 * Loads one page of the signed-in user's channel list and turns it into a feed page of channel
 * items. computeResult checks connectivity, picks the first-page or continuation request from the
 * argument's continuation data, and passes the fetched JSON array to buildResult. buildResult asks
 * findItems for the first non-empty shelf item array and its next-page token, then builds a
 * FeedItem for each channel entry that parses. If no shelf items are found at all, the result
 * comes from a synchronous SubscriptionsLoader run instead.
 */
package app.channels;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import app.lanvolix.SubscribedFetchArgument;

import app.model.FeedItem;
import app.model.FeedPage;
import app.model.ErrorInfo;

import app.subscriptions.SubscriptionsLoader;

import app.network.NetworkTask;

import youtube.parser.YoutubeParser;
import youtube.parser.BylineParser;

import app.media3.UploaderMenu;
import app.media3.MediaContainer;

import app.response2.ApiResponse;


import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class ChannelFeedLoader extends NetworkTask<SubscribedFetchArgument, ApiResponse> {
    public ChannelFeedLoader(Context context, SubscribedFetchArgument session) {
        super(context, session);
    }

    /**
     * Searches the response array in two passes and returns the first non-empty shelf item array
     * with its next-page token, or null. The first pass covers full browse responses (tabs, then
     * sections, then shelves). The second pass runs only if the first finds nothing, and covers
     * continuation responses. It returns null when the array is null or no shelf has items.
     */
    private Pair<JSONArray, String> findItems(final JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = AppUtils.JsonUtils.optNestedObject(array.optJSONObject(i), "response", "contents", "twoColumnBrowseResultsRenderer");
                JSONArray tabs = o == null ? null : o.optJSONArray("tabs");

                if (tabs != null) {
                    for (int j = 0; j < tabs.length(); j++) {
                        JSONObject content = AppUtils.JsonUtils.optNestedObject(tabs.optJSONObject(j), "tabRenderer", "content", "sectionListRenderer");
                        JSONArray contents = content == null ? null : content.optJSONArray("contents");

                        if (contents != null) {
                            for (int k = 0; k < contents.length(); k++) {
                                JSONObject section = contents.optJSONObject(k);
                                JSONObject content1 = section == null ? null : section.optJSONObject("itemSectionRenderer");
                                JSONArray array1 = content1 == null ? null : content1.optJSONArray("contents");

                                if (array1 != null) {
                                    for (int l = 0; l < array1.length(); l++) {
                                        JSONObject shelf = array1.optJSONObject(l);
                                        JSONObject shelfRenderer = shelf == null ? null : shelf.optJSONObject("shelfRenderer");
                                        JSONObject content2 = shelfRenderer == null ? null : shelfRenderer.optJSONObject("content");
                                        JSONObject expandedShelfContentsRenderer = content2 == null ? null : content2.optJSONObject("expandedShelfContentsRenderer");
                                        JSONArray items = expandedShelfContentsRenderer == null ? null : expandedShelfContentsRenderer.optJSONArray("items");

                                        // The token comes from the continuations of the enclosing
                                        // sectionListRenderer, not from the shelf itself, so every
                                        // shelf in the same section list shares one token.
                                        if (items != null && items.length() > 0)
                                            return new Pair<>(items, YoutubeParser.findNextPageToken(content.optJSONArray("continuations")));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Continuation responses have no tabs level, so the section list is read directly
            // under continuationContents.
            for (int i = 0; i < array.length(); i++) {
                JSONObject content = AppUtils.JsonUtils.optNestedObject(array.optJSONObject(i), "response", "continuationContents", "sectionListContinuation");
                JSONArray contents = content == null ? null : content.optJSONArray("contents");

                if (contents != null) {
                    for (int j = 0; j < contents.length(); j++) {
                        JSONObject section = contents.optJSONObject(j);
                        JSONObject content1 = section == null ? null : section.optJSONObject("itemSectionRenderer");
                        JSONArray array1 = content1 == null ? null : content1.optJSONArray("contents");

                        if (array1 != null) {
                            for (int l = 0; l < array1.length(); l++) {
                                JSONObject shelf = array1.optJSONObject(l);
                                JSONObject shelfRenderer = shelf == null ? null : shelf.optJSONObject("shelfRenderer");
                                JSONObject content2 = shelfRenderer == null ? null : shelfRenderer.optJSONObject("content");
                                JSONObject expandedShelfContentsRenderer = content2 == null ? null : content2.optJSONObject("expandedShelfContentsRenderer");
                                JSONArray items = expandedShelfContentsRenderer == null ? null : expandedShelfContentsRenderer.optJSONArray("items");

                                if (items != null && items.length() > 0)
                                    return new Pair<>(items, YoutubeParser.findNextPageToken(content.optJSONArray("continuations")));
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns a page only when findItems yields items. Otherwise it blocks on a
     * SubscriptionsLoader with a null argument and returns that response as its own.
     */
    private ApiResponse buildResult(final JSONArray array) {
        Pair<JSONArray, String> pair = findItems(array);
        JSONArray items = pair == null ? null : pair.first;
        String nextPageToken = pair == null ? null : pair.second;

        if (items != null && items.length() > 0) {
            List<FeedItem> itemList = new ArrayList<>();

            for (int i = 0; i < items.length(); i++) {
                JSONObject entry = items.optJSONObject(i);
                // Entries without a channelRenderer pass a null renderer on, and any entry that
                // BylineParser cannot turn into a channel is dropped by the null check below.
                JSONObject renderer = entry == null ? null : entry.optJSONObject("channelRenderer");

                // The cookie provider and the session's signed-in flag are passed through so the
                // channel menu can reflect the user's state.
                UploaderMenu channel = BylineParser.parseChannel(renderer, executor.getCookieProvider(), session.hasUser());
                if (channel != null)
                    itemList.add(new FeedItem(new MediaContainer(channel), false));
            }

            FeedPage feedPage = new FeedPage(itemList);
            // If items existed but none parsed, the page stays empty and carries no continuation,
            // so paging stops there.
            if (itemList.size() > 0) feedPage.setContinuationData(nextPageToken);

            return new ApiResponse(feedPage);
        }

        return new SubscriptionsLoader(context, null).executeSync();
    }

    @Override
    protected ApiResponse computeResult() {
        // No connection gives error code 1 without any request being made.
        if (!AppUtils.NetworkUtils.isNetworkConnected(context))
            return new ApiResponse(new ErrorInfo(1));

        JSONArray array = null;
        // An invalid continuation means the first page is wanted and the channels feed endpoint is
        // used. A valid one is put into the continuation endpoint as the ctoken value. For
        // example, token "abc" gives a request with ctoken=abc.
        String url = AppUtils.StringUtils.isInvalid(argument.getContinuationData()) ? "https://www.youtube.com/feed/channels/?pbj=1" : String.format("https://www.youtube.com/browse_ajax?ctoken=%s", argument.getContinuationData());
        Pair<JSONArray, String> pair = YoutubeParser.fetchJsonArrayWithOptions(url, executor, argument.getRestrictedMode());

        array = pair.first;
        // A null array from the fetch gives error code 2. A non-null array is always handed on,
        // even when it holds no channels, because buildResult has its own fallback.
        if (array != null) return buildResult(array);

        return new ApiResponse(new ErrorInfo(2));
    }
}
