/*
 * Builds one page of the subscription feed as an ApiResponse. computeResult checks connectivity
 * first. Only when the argument carries no continuation data does it ask fetchGuideSubscriptions
 * for a single item listing subscribed channels. It then always calls fetchSubscriptionFeed for
 * the feed entries and the next token. The guide item, if present, is placed before the feed items
 * in the returned FeedPage. Both helpers use the inherited executor, its cookie provider and the
 * session, and return null when a request fails or the JSON lacks the nodes they look for.
 */
package app.channels;

import android.content.Context;
import android.util.Pair;

import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;
import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import java.util.ArrayList;
import java.util.List;

import app.lanvolix.SubscribersFetchArgument;

import app.model.ErrorInfo;
import app.model.FeedItem;
import app.model.FeedPage;
import app.model.SubscribedChannelsState;
import app.model.UploaderState;

import app.subscriptions.SubscriptionsLoader;

import app.network.NetworkTask;
import app.network.RequestResult;

import app.response2.ApiResponse;

import youtube.parser.ShelfParser;
import youtube.parser.VideoParser;
import youtube.parser.YoutubeParser;

import app.media3.Channel;
import app.media3.MediaContainer;
import app.media3.MediaWrapper;
import app.media3.SectionList;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * Loads the subscription feed; the first page also carries the subscribed
 * channels from the guide.
 */
public class SubscriptionLoadTask extends NetworkTask<SubscribersFetchArgument, ApiResponse> {

    /**
     * The argument's continuation data later decides whether a first page, with the guide request,
     * or a follow-up page is fetched.
     */
    public SubscriptionLoadTask(Context context, SubscribersFetchArgument argument) {
        super(context, argument);
    }

    /**
     * Returns a FeedItem for the first items entry whose guideSubscriptionsSectionRenderer yields
     * at least one usable channel, so later sections are never read once one succeeds. It returns
     * null on a failed request, an unparsable body, or when no section produces a channel.
     */
    private FeedItem fetchGuideSubscriptions() {
        HttpRequest request = RequestFactory.getGuideRequest(context, executor.getCookieProvider(), true);
        RequestResult requestResult = executor.execute(request);
        // The response must exist and be successful; anything else falls through to the final
        // null.
        if (requestResult != null && requestResult.getResponse() != null && requestResult.getResponse().isSuccessful()) {
            JSONObject responseObject = JsonUtils.parseObject(requestResult.getResponse().getStringContent());
            JSONArray itemArray = responseObject == null ? null : responseObject.optJSONArray("items");
            if (itemArray != null && itemArray.length() > 0) {
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject item = itemArray.optJSONObject(i);
                    JSONObject guideSection = item == null ? null : item.optJSONObject("guideSubscriptionsSectionRenderer");
                    JSONArray subItemArray = guideSection == null ? null : guideSection.optJSONArray("items");
                    if (subItemArray != null && subItemArray.length() > 0) {
                        List<UploaderState> uploaderStates = new ArrayList<>();
                        for (int j = 0; j < subItemArray.length(); j++) {
                            JSONObject subscriptionItem = subItemArray.optJSONObject(j);
                            JSONObject renderer = subscriptionItem == null ? null : subscriptionItem.optJSONObject("guideEntryRenderer");
                            if (renderer != null) {
                                String title = YoutubeParser.getRunsText(renderer.optJSONObject("formattedTitle"));
                                // The formattedTitle runs are preferred, and the plain title field
                                // is the fallback when they give no usable text.
                                if (StringUtils.isInvalid(title)) {
                                    title = renderer.optString("title");
                                }
                                String thumbnails = YoutubeParser.getThumbnailUrl(renderer);
                                String counterStyle = renderer.optString("presentationStyle");
                                // The two strings used to build the Channel come from the web URL
                                // of the entry's navigation endpoint, and parseChannelUrl may
                                // return null, hence the repeated null guards below.
                                Pair<String, String> pair = YoutubeParser.parseChannelUrl(YoutubeParser.getWebUrlFromCommand(renderer.optJSONObject("navigationEndpoint")));
                                // Entries missing either part of the pair or a thumbnail are
                                // skipped rather than added with blanks.
                                if (!StringUtils.isInvalid(pair == null ? null : pair.first, pair == null ? null : pair.second, thumbnails)) {
                                    Channel channel = new Channel(pair == null ? null : pair.first, pair == null ? null : pair.second);
                                    channel.setThumbnails(thumbnails);
                                    channel.setTitle(title);
                                    // optString gives an empty string when presentationStyle is
                                    // absent, so contains then yields false instead of failing;
                                    // the flag is true only for styles containing NEW_CONTENT.
                                    uploaderStates.add(new UploaderState(channel, counterStyle.contains("NEW_CONTENT")));
                                }
                            }
                        }
                        // A section that produced no channels does not return an empty state; the
                        // outer loop moves on to the next items entry.
                        if (uploaderStates.size() > 0) {
                            return new FeedItem(new SubscribedChannelsState(uploaderStates));
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the parsed feed items paired with the next continuation token, or null. Without
     * continuation data it browses FEsubscriptions, and with it, it sends a continuation request.
     * If direct parsing yields nothing, the raw array is handed to SubscriptionsLoader, whose
     * result carries no token.
     */
    private Pair<List<FeedItem>, String> fetchSubscriptionFeed() {
        JSONArray itemArray;
        HttpRequest request;
        RequestResult requestResult;
        JSONObject feedJson;
        if (StringUtils.isInvalid(argument.getContinuationData())) {
            request = RequestFactory.browseRequest(context, executor.getCookieProvider(), "FEsubscriptions", null, "feed/subscriptions");
            requestResult = executor.execute(request);
            // A null result, no response or an empty body leaves itemArray null, so the parsing
            // loop is skipped and the fallback loader receives null.
            if (requestResult == null || !requestResult.getResponded() || StringUtils.isInvalid(requestResult.getResponse().getStringContent())) {
                itemArray = null;
            } else {
                feedJson = JsonUtils.parseObject(requestResult.getResponse().getStringContent());
                // The path names both sectionListRenderer and richGridRenderer, so either
                // first-page layout can supply the contents array.
                itemArray = JsonUtils.getAs(feedJson, "contents,twoColumnBrowseResultsRenderer,tabs,*,tabRenderer,content,sectionListRenderer|richGridRenderer,contents", JSONArray.class);
            }
        } else {
            request = RequestFactory.browseContinuationRequest(context, executor.getCookieProvider(), argument.getContinuationData());
            requestResult = executor.execute(request);
            if (requestResult == null || !requestResult.getResponded() || StringUtils.isInvalid(requestResult.getResponse().getStringContent())) {
                itemArray = null;
            } else {
                feedJson = JsonUtils.parseObject(requestResult.getResponse().getStringContent());
                // Follow-up pages hold their entries under appendContinuationItemsAction instead
                // of the tab layout used by the first page.
                itemArray = JsonUtils.getAs(feedJson, "onResponseReceivedActions,*,appendContinuationItemsAction,continuationItems", JSONArray.class);
            }
        }
        List<FeedItem> items = new ArrayList<>();
        FeedItem feedItem;
        String continuation = null;
        if(itemArray != null && itemArray.length() > 0) {
            for(int i = 0; i< itemArray.length(); i++) {
                // An element wrapping a shelfRenderer has each grid item parsed as a video and
                // added as a media FeedItem flagged true; items VideoParser rejects are dropped.
                JSONObject shelfRenderer = JsonUtils.getAs(itemArray.optJSONObject(i), "itemSectionRenderer,contents,*,shelfRenderer", JSONObject.class);
                if(shelfRenderer != null) {
                    JSONArray shelfItems = JsonUtils.getAs(shelfRenderer, "content,gridRenderer,items", JSONArray.class);
                    if(shelfItems != null) {
                        for(int j=0; j<shelfItems.length(); j++) {
                            JSONObject shelfItem = shelfItems.optJSONObject(j);
                            MediaWrapper mediaWrapper = VideoParser.parseVideo(executor.getCookieProvider(), session.hasUser(), shelfItem);
                            if(mediaWrapper != null) {
                                YoutubeParser.sanitizeVideoInfo(mediaWrapper.getMedia());
                                feedItem = new FeedItem(new MediaContainer(mediaWrapper), true);
                                items.add(feedItem);
                            }
                        }
                    }
                } else {
                    JSONObject feedElement = itemArray.optJSONObject(i);
                    // Elements without a shelf are tried as a rich section, then as a rich item,
                    // and only otherwise searched for a continuation token.
                    if(feedElement.has("richSectionRenderer")) {
                        SectionList sectionList = ShelfParser.parseSection(JsonUtils.getAs(feedElement, "richSectionRenderer,content,richShelfRenderer", JSONObject.class), executor.getCookieProvider(), session.hasUser());
                        if(sectionList != null) {
                            feedItem = new FeedItem(sectionList);
                            items.add(feedItem);
                        }
                    } else if(feedElement.has("richItemRenderer")) {
                        MediaContainer container = ShelfParser.parseContentItem(feedElement, executor.getCookieProvider(), session.hasUser());
                        if(container != null) {
                            // The FeedItem flag is true only when the container's type is 0.
                            feedItem = new FeedItem(container, container.getType() == 0);
                            items.add(feedItem);
                        }
                    } else if(continuation == null) {
                        continuation = JsonUtils.getAs(feedElement, "continuationItemRenderer,continuationEndpoint,continuationCommand,token", String.class);
                    }
                }
            }
        }
        // Any directly parsed item means this result is used. The fallback runs only when nothing
        // was parsed, which includes a failed request.
        if(!YoutubeParser.isNullOrEmpty(items)) {
            return new Pair<>(items, continuation);
        }

        // The fallback gets the same array, possibly null, and runs synchronously. Its FeedPage
        // items come back with no continuation, and a null or failed task result makes this method
        // return null.
        SubscriptionsLoader loader = new SubscriptionsLoader(context,  new Pair<>(itemArray, null));
        TaskResult taskResult = loader.executeSync();
        if(taskResult != null && taskResult.getStatus()) {
            return new Pair<>(((FeedPage) taskResult.getSuccess()).getFeedItems(), null);
        }
        return null;
    }

    @Override
    protected ApiResponse computeResult() {
        // Being offline returns ErrorInfo(1) before any request is built.
        if (!AppUtils.NetworkUtils.isNetworkConnected(context)) {
            return new ApiResponse(new ErrorInfo(1));
        }
        FeedItem feedItem = null;
        // The guide request is made only for the first page, so continuation pages never repeat
        // the channels item.
        if (StringUtils.isInvalid(argument.getContinuationData())) {
            feedItem = fetchGuideSubscriptions();
        }
        Pair<List<FeedItem>, String> pair = fetchSubscriptionFeed();
        List<FeedItem> items = new ArrayList<>();
        if (feedItem != null) {
            items.add(feedItem);
        }
        // A null feed result still gives a successful page, holding only the guide item or
        // nothing, with no continuation data.
        if (pair != null) {
            items.addAll(pair.first);
        }
        FeedPage feedPage = new FeedPage(items);
        feedPage.setContinuationData(pair != null ? pair.second : null);
        return new ApiResponse(feedPage);
    }

}
