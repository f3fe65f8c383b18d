/*
 * Loads the watch-next feed entries for one media item, either as a first page or as a
 * continuation page. computeResult checks connectivity and the media's web id, runs an account
 * info task when no account settings are stored, then takes the first page from a per-video
 * response cache or fetches it, while continuations are always fetched. findWatchNextArray locates
 * the feed array in either response shape, and parseWatchNextResult turns its entries into media
 * items plus the next continuation token. Failures come back as a SimpleResponse holding an
 * ErrorCode.
 */
package app.watchnext;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import java.util.ArrayList;
import java.util.List;

import app.extractor2.StreamParser;

import app.media2.ErrorCode;
import app.media2.MediaListData;
import app.media2.SimpleResponse;
import app.media2.MediaContinuation;

import app.account.AccountInfoTask;

import api.account.AccountPrefs;

import app.network.NetworkTask;
import app.network.RequestResult;

import youtube.parser.VideoParser;

import app.media3.MediaWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;
import app.util2.AppUtils;

public class WatchNextLoader extends NetworkTask<MediaContinuation,SimpleResponse>
{
    public WatchNextLoader(Context context, MediaContinuation argument)
    {
        super(context,argument);
    }

    /**
     * A valid nextPage selects the continuation request; otherwise the first-page request is sent
     * with the cookie. Every non-empty first-page response is passed to cacheResponse under its
     * videoId. computeResult reads that cache only for the first
     * page.
     */
    private String fetchWatchNextJson(String videoId,String cookie,String nextPage)
    {
        HttpRequest request = StringUtils.isInvalid(nextPage)?RequestFactory.getNextRequest(context,executor.getCookieProvider(),videoId,cookie):RequestFactory.getNextContinuationRequest(context,executor.getCookieProvider(),nextPage);
        RequestResult result = executor.execute(request);
        // A null result, no response or blank content all give null to the caller.
        if (result!=null&&result.getResponded()&&!StringUtils.isInvalid(result.getResponse().getStringContent()))
        {
            String response = result.getResponse().getStringContent();
            if (StringUtils.isInvalid(nextPage))
            {
                StreamParser.cacheResponse(videoId,response);
            }
            return response;
        }
        return null;
    }

    /**
     * Tries the first-page shape (secondaryResults with a non-empty results array) and then the
     * continuation shape (an appendContinuationItemsAction in onResponseReceivedEndpoints); either
     * array counts only if its targetId, lower-cased, contains "watch-next-feed". A missing
     * targetId reads as an empty string and never matches.
     */
    private JSONArray findWatchNextArray(JSONObject jsonObject)
    {
        JSONObject result = AppUtils.JsonUtils.getAs(jsonObject,"contents,twoColumnWatchNextResults,secondaryResults,secondaryResults",JSONObject.class);
        if (result!=null)
        {
            JSONArray results = result.optJSONArray("results");
            if (results!=null&&results.length()>0)
            {
                String targetId = result.optString("targetId");
                if (targetId.toLowerCase().contains("watch-next-feed"))
                {
                    return results;
                }
            }
        }
        // A null jsonObject is tolerated here and falls through to null.
        JSONArray onResponseEndPoints = jsonObject==null?null:jsonObject.optJSONArray("onResponseReceivedEndpoints");
        if (onResponseEndPoints!=null&&onResponseEndPoints.length()>0)
        {
            for (int i=0;i<onResponseEndPoints.length();++i)
            {
                JSONObject objectI = onResponseEndPoints.optJSONObject(i);
                JSONObject appendAction = objectI==null?null:objectI.optJSONObject("appendContinuationItemsAction");
                JSONArray continuationItems = appendAction==null?null:appendAction.optJSONArray("continuationItems");
                if (continuationItems!=null&&continuationItems.length()>0)
                {
                    String targetId = appendAction.optString("targetId");
                    if (targetId.toLowerCase().contains("watch-next-feed"))
                    {
                        return continuationItems;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Each entry contributes its own compactVideoRenderer or the first one inside a
     * compactAutoplayRenderer's contents. For example [autoplay{A}, B, continuation T] yields
     * videos A and B with nextPage T. No array, or no parsed video, gives error code 2.
     */
    private SimpleResponse parseWatchNextResult(JSONObject jsonObject)
    {
        JSONArray contents = findWatchNextArray(jsonObject);
        if (contents!=null&&contents.length()!=0)
        {
            List<MediaWrapper> videos = new ArrayList<>();
            String nextPage = null;
            for (int j=0;j<contents.length();++j)
            {
                JSONObject objectJ = contents.optJSONObject(j);
                // Only the first token found is kept; later continuation entries do not overwrite
                // it.
                if (StringUtils.isInvalid(nextPage))
                {
                    nextPage = AppUtils.JsonUtils.getAs(objectJ,"continuationItemRenderer,continuationEndpoint,continuationCommand,token",String.class);
                }
                JSONObject compactVideo = objectJ==null?null:objectJ.optJSONObject("compactVideoRenderer");
                if (compactVideo==null)
                {
                    JSONObject autoPlay = objectJ==null?null:objectJ.optJSONObject("compactAutoplayRenderer");
                    JSONArray autoVideos = autoPlay==null?null:autoPlay.optJSONArray("contents");
                    // An entry with neither renderer is skipped, but its token was already read
                    // above, which is how a continuationItemRenderer entry supplies nextPage.
                    if (autoVideos==null||autoVideos.length()<=0) continue;
                    for (int k=0;k<autoVideos.length();++k)
                    {
                        JSONObject objectK = autoVideos.optJSONObject(k);
                        compactVideo = objectK==null?null:objectK.optJSONObject("compactVideoRenderer");
                        if (compactVideo!=null)
                        {
                            break;
                        }
                    }
                }
                if (compactVideo!=null)
                {
                    MediaWrapper video = VideoParser.parseVideo(executor.getCookieProvider(),session.hasUser(),compactVideo);
                    if (video!=null)
                    {
                        videos.add(video);
                    }
                }
            }
            if (videos.size()>0)
            {
                // The result keeps the requested media, with a null continuation when the page had
                // no continuation entry.
                MediaListData videoData = new MediaListData(argument.getMedia());
                videoData.setContinuationData(nextPage);
                videoData.setItems(videos);
                return new SimpleResponse(videoData);
            }
            return new SimpleResponse(new ErrorCode(2));
        }
        return new SimpleResponse(new ErrorCode(2));
    }

    @Override
    protected SimpleResponse computeResult()
    {
        // Checked first, so offline requests return code 1 without touching the cache.
        if (!NetworkUtils.isNetworkConnected(context))
        {
            return new SimpleResponse(new ErrorCode(1));
        }
        if (argument.getMedia()==null||StringUtils.isInvalid(argument.getMedia().getWebId()))
        {
            return new SimpleResponse(new ErrorCode(2));
        }
        if (AccountPrefs.loadSettingsOrDefault(context,false)==null)
        {
            new AccountInfoTask(context).executeSync();
        }
        String continuation = argument.getContinuationData();
        String videoId = argument.getMedia().getWebId();
        // Only first-page requests consult the cache; a cache miss or any continuation falls back
        // to the network.
        String response = AppUtils.StringUtils.isInvalid(continuation)?StreamParser.getCachedResponse(videoId):null;
        if (AppUtils.StringUtils.isInvalid(response))
        {
            // The cookie is always null here, and a blank continuation is turned into null so
            // fetchWatchNextJson picks the first-page request.
            response = fetchWatchNextJson(videoId,null,AppUtils.StringUtils.isInvalid(continuation)?null:continuation);
        }
        JSONObject jsonObject = AppUtils.JsonUtils.parseObject(response);
        if (jsonObject!=null)
        {
            return parseWatchNextResult(jsonObject);
        }
        return new SimpleResponse(new ErrorCode(2));
    }
}
