/*
 * Routes a LanvoLixRequest to a loader by its type and turns every outcome into an ApiResponse.
 * Types 3 to 6 go straight to a loader whose ApiResponse is returned unchanged. Types 1 and 2 may
 * instead use ChannelTabLoader or TabFetchTask, whose ChannelResult or TabResult is converted by
 * parseFeedResponse or parseChannelResponse. Both converters turn FeedCards into FeedItems through
 * buildSections and map error code 1 to ErrorInfo(1) and every other code to ErrorInfo(2). Only
 * the ChannelTabLoader path shuffles the items.
 */
package app.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.channel.ChannelResult;
import app.channel.UrlEndpoint;

import app.channels.ChannelFeedLoader;
import app.channels.ChannelShelfLoader;
import app.channels.HomeFeedLoader;
import app.channels.RecommendedFeedLoader;
import app.channels.SubscriptionLoadTask;

import app.feed.FeedCard;
import app.feed.PageEndpoint;
import app.feed.Tab;
import app.feed.TabResult;

import app.lanvolix.ChannelFetchArgument;
import app.lanvolix.LanvoLixRequest;
import app.lanvolix.HomeFetchArgument;
import app.lanvolix.RecommendedFetchArgument;
import app.lanvolix.SubscribedFetchArgument;
import app.lanvolix.SubscribersFetchArgument;
import app.lanvolix.TrendingFetchArgument;

import app.model.ErrorInfo;
import app.model.FeedItem;
import app.model.FeedPage;

import app.media3.MediaContainer;

import app.network.NetworkTask;

import app.playstore.PlayStoreOpener;

import app.response2.ApiResponse;

import app.task.ChannelTabLoader;
import app.task.TabFetchTask;
import app.util2.AppUtils;


/**
 * Sends a LanvoLixRequest to one loader chosen by its type and always returns an ApiResponse.
 * Being offline gives ErrorInfo(1). An unknown type or any exception gives ErrorInfo(2).
 */
public class ResourceLoadTask extends NetworkTask<LanvoLixRequest, ApiResponse> {
    /**
     * The request's type selects which of its typed arguments computeResult reads.
     */
    public ResourceLoadTask(Context context, LanvoLixRequest fetchRequest) {
        super(context, fetchRequest);
    }

    /**
     * Maps each FeedCard by card type, in order: 1 a section, 2 a section item, 3 and 4 a media
     * container from the hero or feed wrapper, and 6 a message. Any other type produces no item,
     * so the output can be shorter than the input. A null list gives an empty ArrayList, which
     * shuffleSections can reorder.
     */
    private List<FeedItem> buildSections(List<FeedCard> feedCards) {
        List<FeedItem> feedSection = new ArrayList<>();
        if (feedCards != null) {
            for (FeedCard card : feedCards) {
                FeedItem item;
                switch (card.getType()) {
                    case 1:
                        item = new FeedItem(card.getSection());
                        break;
                    case 2:
                        // This card type passes false as FeedItem's flag, unlike the two media
                        // cases below, which pass true.
                        item = new FeedItem(card.getSectionItem(), false);
                        break;
                    case 3:
                        item = new FeedItem(new MediaContainer(card.getHeroMediaWrapper()), true);
                        break;
                    case 4:
                        item = new FeedItem(new MediaContainer(card.getFeedMediaWrapper()), true);
                        break;
                    case 6:
                        item = new FeedItem(card.getMessage());
                        break;
                    default:
                        item = null;
                        break;
                }
                if (item != null) {
                    feedSection.add(item);
                }
            }
        }
        return feedSection;
    }

    /**
     * Reads only the first entry of getTabs, cast to Tab. If that data or its items are
     * missing, the result is an empty successful page, not an error.
     */
    private ApiResponse parseFeedResponse(ChannelResult channelResult) {
        // A null result is reported as ErrorInfo(2), the same as an unrecognized error code.
        FeedPage feedPage;
        if (channelResult == null) {
            return new ApiResponse(new ErrorInfo(2));
        }
        if (channelResult.getStatus()) {
            if (channelResult.getSuccess().getTabs() != null
                    && channelResult.getSuccess().getTabs().size() > 0) {
                Tab feed = channelResult.getSuccess().getTabs().get(0);
                if (feed.getItems() != null) {
                    List<FeedItem> feedItemList = buildSections(feed.getItems());
                    // Shuffling runs after conversion, so both the order of the top-level items
                    // and the order inside each type-1 section differ between calls.
                    shuffleSections(feedItemList);
                    feedPage = new FeedPage(feedItemList);
                    feedPage.setContinuationData(feed.getContinuationData());
                    feedPage.setPreviousUrl(feed.getPreviousUrl());
                } else {
                    feedPage = new FeedPage(new ArrayList());
                }
            } else {
                feedPage = new FeedPage(new ArrayList());
            }
            return new ApiResponse(feedPage);
        }
        switch (channelResult.getError().getCode()) {
            case 1:
                return new ApiResponse(new ErrorInfo(1));
            case 2:
            default:
                return new ApiResponse(new ErrorInfo(2));
        }
    }

    /**
     * Converts a single Tab the way parseFeedResponse does, but without shuffling. A Tab with null
     * items gives an empty page with no continuation data or previous URL.
     */
    private ApiResponse parseChannelResponse(TabResult tabResult) {
        FeedPage feedPage;
        if (tabResult == null) {
            return new ApiResponse(new ErrorInfo(2));
        }
        if (tabResult.getStatus()) {
            Tab tab = tabResult.getSuccess();
            if (tab.getItems() == null) {
                return new ApiResponse(new FeedPage(new ArrayList()));
            }
            feedPage = new FeedPage(buildSections(tab.getItems()));
            feedPage.setContinuationData(tab.getContinuationData());
            feedPage.setPreviousUrl(tab.getPreviousUrl());
            return new ApiResponse(feedPage);
        }
        switch (tabResult.getError().getCode()) {
            case 1:
                return new ApiResponse(new ErrorInfo(1));
            case 2:
            default:
                return new ApiResponse(new ErrorInfo(2));
        }
    }

    private ApiResponse runSearchRequest(HomeFetchArgument homeFetchArgument) {
        return new HomeFeedLoader(context, homeFetchArgument).executeSync();
    }

    /**
     * URLs with the web host prefix are fetched as a page through TabFetchTask, keeping the
     * continuation and previous URL. Any other URL goes to HomeFeedLoader, using the continuation
     * data as the URL when present and the argument's URL otherwise.
     */
    private ApiResponse loadWatchUrl(ChannelFetchArgument channelFetchArgument) {
        if (channelFetchArgument.getUrl().startsWith("https://www.youtube.com")) {
            PageEndpoint pageEndpoint = new PageEndpoint(channelFetchArgument.getUrl(), channelFetchArgument.getContinuationData());
            pageEndpoint.setPreviousUrl(channelFetchArgument.getPreviousUrl());
            return parseChannelResponse(new TabFetchTask(context, pageEndpoint).executeSync());
        }
        String url;
        if (AppUtils.StringUtils.isInvalid(channelFetchArgument.getContinuationData())) {
            url = channelFetchArgument.getUrl();
        } else {
            url = channelFetchArgument.getContinuationData();
        }
        HomeFetchArgument homeArgument = new HomeFetchArgument("https://www.youtube.com", url);
        HomeFeedLoader loader = new HomeFeedLoader(context, homeArgument);
        homeArgument.setRestrictedMode(channelFetchArgument.getRestrictedMode());
        // The cache is turned off only on this path; runSearchRequest leaves HomeFeedLoader's
        // default in place.
        loader.setUseCache(false);
        return loader.executeSync();
    }

    /**
     * The first page comes from ChannelTabLoader on a fixed channel URL and is shuffled by
     * parseFeedResponse. Later pages use TabFetchTask on the same URL with the continuation and
     * previous URL, and are not shuffled.
     */
    private ApiResponse loadChannelUrl(HomeFetchArgument argument) {
        if (AppUtils.StringUtils.isInvalid(argument.getContinuationData())) {
            UrlEndpoint endpoint = new UrlEndpoint("https://www.youtube.com/channel/UC4R8DWoMoI7CAwX8_LjQHig");
            return parseFeedResponse(new ChannelTabLoader(context, endpoint).executeSync());
        }
        PageEndpoint pageEndpoint = new PageEndpoint("https://www.youtube.com/channel/UC4R8DWoMoI7CAwX8_LjQHig", argument.getContinuationData());
        pageEndpoint.setPreviousUrl(argument.getPreviousUrl());
        return parseChannelResponse(new TabFetchTask(context, pageEndpoint).executeSync());
    }

    private ApiResponse runPlaylistRequest(SubscribedFetchArgument subscribedFetchArgument) {
        return new ChannelFeedLoader(context, subscribedFetchArgument).executeSync();
    }

    private ApiResponse runFeedRequest(RecommendedFetchArgument recommendedFetchArgument) {
        return new RecommendedFeedLoader(context, recommendedFetchArgument).executeSync();
    }

    private ApiResponse runVideoRequest(SubscribersFetchArgument subscribersFetchArgument) {
        return new SubscriptionLoadTask(context, subscribersFetchArgument).executeSync();
    }

    private ApiResponse runChannelRequest(TrendingFetchArgument trendingFetchArgument) {
        return new ChannelShelfLoader(context, trendingFetchArgument).executeSync();
    }

    /**
     * Shuffles the list in place, then shuffles in place the item list of each type-1 FeedItem's
     * section. A null or empty list is left as is. Collections.shuffle needs lists that support
     * set, as the ArrayList from buildSections does.
     */
    private void shuffleSections(List<FeedItem> feedItems) {
        if (feedItems != null && feedItems.size() > 0) {
            Collections.shuffle(feedItems);
            for (FeedItem feedItem : feedItems) {
                if (feedItem.getType() == 1 && feedItem.getSection() != null && feedItem.getSection().getItems() != null) {
                    Collections.shuffle(feedItem.getSection().getItems());
                }
            }
        }
    }

    @Override
    protected ApiResponse computeResult() {
        // The connectivity check sits outside the try, so being offline yields ErrorInfo(1)
        // without reaching any loader.
        if (AppUtils.NetworkUtils.isNetworkConnected(this.context)) {
            try {
                switch (this.argument.getType()) {
                    case 1:
                        // Type 1 takes the fixed channel path only when PlayStoreOpener reports
                        // the store installed and not unavailable. If either check fails, it falls
                        // back to HomeFeedLoader with the same home argument.
                        if (PlayStoreOpener.getInstance().isInstalled(this.context)) {
                            if (!PlayStoreOpener.getInstance().isStoreUnavailable(this.context)) {
                                return loadChannelUrl(this.argument.getHomeArgument());
                            }
                        }
                        return runSearchRequest(this.argument.getHomeArgument());
                    case 2:
                        return loadWatchUrl(this.argument.getChannelArgument());
                    case 3:
                        return runVideoRequest(this.argument.getSubscribersArgument());
                    case 4:
                        return runPlaylistRequest(this.argument.getSubscribedArgument());
                    case 5:
                        return runFeedRequest(this.argument.getRecommendedArgument());
                    case 6:
                        return runChannelRequest(this.argument.getTrendingArgument());
                }
                return new ApiResponse(new ErrorInfo(2));
            } catch (Exception e) {
                return new ApiResponse(new ErrorInfo(2));
            }
        }
        return new ApiResponse(new ErrorInfo(1));
    }
}
