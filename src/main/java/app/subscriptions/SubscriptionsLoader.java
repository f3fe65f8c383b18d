/*
 * Builds a page of channel shelves from browse JSON responses passed in as the task argument
 * together with a cookie. computeResult starts the page with a message item, then loadShelves
 * finds the first non-empty section list through findTabContents and turns each section into at
 * most one shelf via parseShelf. If that yields nothing, the argument is replaced by a fresh guide
 * builder fetch and parsing is retried once. Shelves after the message item and channels within
 * each shelf are shuffled, and a null shelf list becomes an error response.
 */
package app.subscriptions;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.FeedItem;
import app.model.FeedPage;
import app.model.ErrorInfo;

import app.network.NetworkTask;

import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import youtube.parser.YoutubeParser;
import youtube.parser.BylineParser;

import app.media3.SectionList;
import app.media3.ActionLink;
import app.media3.UploaderMenu;
import app.media3.MediaContainer;

import app.response2.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The argument pairs a JSONArray of responses with a cookie string; computeResult may overwrite
 * argument, so later reads see the refetched pair.
 */
public class SubscriptionsLoader extends NetworkTask<Pair<org.json.JSONArray,String>, ApiResponse>
{
    public SubscriptionsLoader(Context context, Pair<JSONArray,String> argument)
    {
        super(context,argument);
    }

    /**
     * Scans each response's tabs in order and returns the first non-empty sectionListRenderer
     * contents array; null input, a missing level anywhere in the chain or all-empty tabs give
     * null instead of throwing.
     */
    private JSONArray findTabContents(JSONArray responses)
    {
        if (responses!=null)
        {
            for (int j = 0; j < responses.length(); ++j)
            {
                JSONObject objectJ = responses.optJSONObject(j);
                JSONObject response = objectJ==null?null:objectJ.optJSONObject("response");
                JSONObject contents = response==null?null:response.optJSONObject("contents");
                JSONObject twoColumnBrowserResultsRender = contents==null?null:contents.optJSONObject("twoColumnBrowseResultsRenderer");
                JSONArray tabs = twoColumnBrowserResultsRender==null?null:twoColumnBrowserResultsRender.optJSONArray("tabs");
                if (tabs!=null)
                {
                    for (int k=0;k<tabs.length();++k)
                    {
                        JSONObject objectK = tabs.optJSONObject(k);
                        JSONObject tabRenderer = objectK==null?null:objectK.optJSONObject("tabRenderer");
                        JSONObject content = tabRenderer==null?null:tabRenderer.optJSONObject("content");
                        JSONObject sectionListRenderer = content==null?null:content.optJSONObject("sectionListRenderer");
                        JSONArray tabContent = sectionListRenderer==null?null:sectionListRenderer.optJSONArray("contents");
                        if (tabContent!=null&&tabContent.length()>0)
                        {
                            return tabContent;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a shelf from the first shelfRenderer that has both a valid title and at least one
     * usable channel; a renderer lacking either is passed over for the next item, so null means
     * none qualified.
     */
    private FeedItem parseShelf(JSONObject object)
    {
        JSONObject section = object==null?null:object.optJSONObject("itemSectionRenderer");
        JSONArray sectionContent = section==null?null:section.optJSONArray("contents");
        if (sectionContent==null)
        {
            return null;
        }
        for (int k=0;k<sectionContent.length();++k)
        {
            JSONObject itemK = sectionContent.optJSONObject(k);
            JSONObject shelfRenderer = itemK==null?null:itemK.optJSONObject("shelfRenderer");
            if (shelfRenderer!=null)
            {
                String shelfTitle = YoutubeParser.getRunsText(shelfRenderer.optJSONObject("title"));
                JSONObject content = shelfRenderer.optJSONObject("content");
                JSONObject shelfList = content==null?null:content.optJSONObject("horizontalListRenderer");
                JSONArray channels = shelfList==null?null:shelfList.optJSONArray("items");
                if (channels!=null&&channels.length()>0)
                {
                    List<MediaContainer> subList = new ArrayList<>();
                    for (int t=0;t<channels.length();++t)
                    {
                        JSONObject itemT = channels.optJSONObject(t);
                        JSONObject gridChannelRender = itemT==null?null:itemT.optJSONObject("gridChannelRenderer");
                        // Parsing uses the shared cookie provider and whether the session has a
                        // user; channels without an uploader or with an invalid web id are
                        // dropped.
                        UploaderMenu channel = BylineParser.parseChannel(gridChannelRender,executor.getCookieProvider(),session.hasUser());
                        if (channel!=null&&channel.getUploader()!=null&&!StringUtils.isInvalid(channel.getUploader().getWebId()))
                        {
                            subList.add(new MediaContainer(channel));
                        }
                    }
                    if (YoutubeParser.isNullOrEmpty(subList)) continue;
                    if (!StringUtils.isInvalid(shelfTitle))
                    {
                        Collections.shuffle(subList);
                        ActionLink kActionLink = new ActionLink();
                        kActionLink.setTitle(shelfTitle);
                        List<ActionLink> links = new ArrayList<>();
                        links.add(kActionLink);
                        // The title becomes the single ActionLink heading the section list.
                        return new FeedItem(new SectionList(links,subList));
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the cookie is invalid, the array is null or no tab content exists;
     * otherwise a list that is empty if no section produced a shelf.
     */
    private List<FeedItem> loadShelves()
    {
        Pair<JSONArray,String> arg = argument;
        JSONArray subscribed = arg==null?null:arg.first;
        String cookie = arg==null?null:arg.second;
        if (StringUtils.isInvalid(cookie)||subscribed==null)
        {
            return null;
        }
        JSONArray tabContent = findTabContents(subscribed);
        if (tabContent!=null&&tabContent.length()>0)
        {
            List<FeedItem> result = new ArrayList<>();
            for (int i=0;i<tabContent.length();++i)
            {
                JSONObject objectI = tabContent.optJSONObject(i);
                FeedItem shelf = parseShelf(objectI);
                if (shelf!=null)
                {
                    result.add(shelf);
                }
            }
            return result;
        }
        return null;
    }

    @Override
    protected ApiResponse computeResult()
    {
        List<FeedItem> shelves = new ArrayList<>();
        // The message item is added first and stays first after the shuffle rule below.
        shelves.add(new FeedItem("message_indic_no_subscriptions"));
        List<FeedItem> feedItems = loadShelves();
        if (YoutubeParser.isNullOrEmpty(feedItems))
        {
            // The guide builder response replaces argument, so the second loadShelves call reads
            // its array and cookie instead of the original ones.
            argument = YoutubeParser.fetchJsonArray("https://www.youtube.com/feed/guide_builder?pbj=1",executor);
            feedItems = loadShelves();
        }
        if (!YoutubeParser.isNullOrEmpty(feedItems))
        {
            shelves.addAll(feedItems);
        }
        int shelfCount = shelves.size();
        // The message item plus one shelf needs no reordering, so shuffling starts at three items;
        // with size 4, positions 1 to 3 are shuffled through the subList view, which writes back
        // into shelves.
        if (shelfCount>2)
        {
            Collections.shuffle(shelves.subList(1,shelfCount));
            shelves.add(0,shelves.remove(0));
        }
        // Only a null list is an error: an empty list still yields a page holding just the message
        // item. The error code is 2 when a connection is reported and 1 otherwise.
        if (feedItems!=null)
        {
            return new ApiResponse(new FeedPage(shelves));
        }
        int errorType = NetworkUtils.isNetworkConnected(context)?2:1;
        return new ApiResponse(new ErrorInfo(errorType));
    }
}
