/*
 * Runs one task synchronously, chosen by an integer index, and returns its outcome as a JSON
 * object. dispatch first makes sure the cache database is initialised, then for most indices reads
 * a named argument object from arg, builds the task's request from it and writes the result into a
 * fresh JSONObject. Indices producing a YoutubeCheckResult break out to a shared toJson call at
 * the end; the rest write their own response type and return at once. Unlisted indices return an
 * empty object, and any exception returns null.
 */
package app.task5;

import android.content.Context;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import app.account.AccountInfoTask;
import app.account.LanguageSyncTask;

import app.account2.LoginStatusTask;

import api.account.AccountSettings;

import app.check.YoutubeCheckResult;
import app.check.YoutubeCheckTask;

import app.channel.ChannelResult;
import app.channel.UrlEndpoint;

import app.channel2.ChannelInfo;

import app.comments.CommentsLoadTask;
import app.comments.data.CommentError;
import app.comments.data.CommentResponse;
import app.comments.data.CommentThread;

import app.entity.BooleanResult;
import app.entity.OptionContainer;

import app.feed.ErrorInfo;
import app.feed.PageEndpoint;
import app.feed.TabResult;

import app.lanvolix.LanvoLixRequest;

import app.home.HomeFeedLoader;

import app.imagesearch.ImageSearchLoader;

import app.media2.MediaContinuation;
import app.media2.SimpleResponse;

import app.playlist.PlaylistLoader;
import app.playlist.model.VideoIdRef;

import app.playlist2.PlaylistStatus;
import app.playlist2.VideoStatus;

import app.request.ResourceLoadTask;

import app.response.PredownloadResponse;
import app.response.ResultBody;
import app.response.StatusResponse;

import app.response2.ApiResponse;

import app.response3.ErrorCode;
import app.response3.PlaylistRequest;
import app.response3.ResultResponse;

import app.search.SearchRequest;

import app.search2.SearchLoader;

import app.service.option.OptionHolder;

import app.service.playlist.PlaylistActionFilter;

import app.action.ActionTask;

import app.resolve.UrlResolveTask;

import app.sync.HeartbeatTask;

import app.task.ChannelTabLoader;
import app.task.TabFetchTask;

import app.task2.LoadPlaylistOptionsTask;

import app.history.WatchHistoryTask;

import app.watchnext.WatchNextLoader;

import app.youtube.api.FlagRequestTask;
import app.youtube.api.ToggleRequestTask;

import app.youtube.config.YoutubeConfigTask;
import app.youtube.config.YoutubeEndpoint;

import app.youtube.model.ContinuationInfo;
import app.youtube.model.ErrorStatus;
import app.youtube.model.PlaylistsResult;

import app.youtube.playlists.PlaylistsBrowseTask;

import api.feedback.ContinuationRequest;
import api.feedback.ContinuationResult;

import api.link.ChannelLink;
import api.link.DeeplinkResult;

import cache.store.CacheDatabaseHelper;

import org.json.JSONObject;

/*
* 这段代码定义了一个名为 TaskDispatcher 的类，该类包含一个名为 dispatch 的方法。
* 在该方法中，使用 switch 语句根据传入的 index 参数值执行不同的逻辑操作。
* 具体地，针对不同的 index 值，会执行对应的操作，并将结果转换为 JSON 对象后返回。
* */
public class TaskDispatcher {

    /*
    * 具体地，针对不同的 index 值，会执行对应的操作，并将结果转换为 JSON 对象后返回。
    */
    public static JSONObject dispatch(Context context, int index, JSONObject arg) {
        // Done before the switch so every task, even one that reads no argument, runs with the
        // cache database ready; it is initialised with the application context rather than the
        // caller's.
        if (!CacheDatabaseHelper.isInitialized()) {
            CacheDatabaseHelper.init(context.getApplicationContext());
        }
        // Any Exception below, including a NullPointerException from a null arg, becomes a null
        // return rather than a JSON error; index 3, index 4 and unlisted indices never read arg,
        // so they still answer when it is null.
        try {
            JSONObject resultJson = new JSONObject();
            YoutubeCheckResult result;
            // Indices 21 and 22 have no case and fall to default like any other unlisted number.
            switch (index) {
                case 0:
                    // optString gives an empty channel when the key is missing; unlike most cases,
                    // no missing-argument error is produced here.
                    result = new AccountInfoTask(context, arg.optString("channel")).executeSync();
                    break;

                case 1:
                    // The "ytPrefs" object is passed on even when absent, so AccountSettings
                    // receives null in that case.
                    result = new LanguageSyncTask(context, new AccountSettings(arg.optJSONObject("ytPrefs"))).executeSync();
                    break;

                case 2:
                    // A missing "from_main_thread" key reads as false, which sends LoginStatusTask
                    // down its network HEAD check; true makes it ask the login provider instead.
                    result = new LoginStatusTask(context, arg.optBoolean("from_main_thread")).executeSync();
                    break;

                case 3:
                    result = new YoutubeCheckTask(context).executeSync();
                    break;

                case 4: {
                    // Takes no argument and writes its own result type, so it returns here instead
                    // of joining the shared toJson.
                    new HomeFeedLoader(context).executeSync().toJson(resultJson);
                    return resultJson;
                }
                case 5: {
                    LanvoLixRequest request = null;
                    // This shape repeats through the later cases: a missing argument object leaves
                    // the request null and an error response is built instead of running the task,
                    // here with code 2.
                    JSONObject temp = arg.optJSONObject("feedItemsFetchArgument");
                    if (temp != null) {
                        request = new LanvoLixRequest(temp);
                    }
                    // The error type here is app.model.ErrorInfo, not the app.feed.ErrorInfo
                    // imported for cases 9 and 10.
                    ApiResponse response = request != null
                            ? new ResourceLoadTask(context, request).executeSync()
                            : new ApiResponse(new app.model.ErrorInfo(2));
                    response.toJson(resultJson);
                    return resultJson;
                }
                case 6: {
                    SearchRequest request = null;
                    JSONObject temp = arg.optJSONObject("searchArgument");
                    if (temp != null) {
                        request = new SearchRequest(temp);
                    }
                    // Fully qualified names keep this search ApiResponse and ErrorInfo apart from
                    // the same-named types used by case 5.
                    app.search.ApiResponse response = request != null
                            ? new SearchLoader(context, request).executeSync()
                            : new app.search.ApiResponse(new app.search.ErrorInfo(2));
                    response.toJson(resultJson);
                    return resultJson;
                }
                case 7: {
                    PlaylistRequest request = null;
                    JSONObject temp = arg.optJSONObject("playlistDetailArgument");
                    if (temp != null) {
                        request = new PlaylistRequest(temp);
                    }
                    ResultResponse response = request != null
                            ? new PlaylistLoader(context, request).executeSync()
                            : new ResultResponse(new ErrorCode(2));
                    response.writeToJson(resultJson);
                    return resultJson;
                }
                case 8: {
                    MediaContinuation request = null;
                    JSONObject temp = arg.optJSONObject("relatedMediasArgument");
                    if (temp != null) {
                        request = new MediaContinuation(temp);
                    }
                    // Same pattern as case 7 for related media: WatchNextLoader runs only when
                    // "relatedMediasArgument" is present, and its SimpleResponse writes itself
                    // with writeToJson.
                    SimpleResponse response = request != null
                            ? new WatchNextLoader(context, request).executeSync()
                            : new SimpleResponse(new app.media2.ErrorCode(2));
                    response.writeToJson(resultJson);
                    return resultJson;
                }
                case 9: {
                    UrlEndpoint request = null;
                    JSONObject temp = arg.optJSONObject("channelArgument");
                    if (temp != null) {
                        request = new UrlEndpoint(temp);
                    }
                    // Cases 9 and 10 share app.feed.ErrorInfo for their missing-argument
                    // responses, both with code 2.
                    ChannelResult response = request != null
                            ? new ChannelTabLoader(context, request).executeSync()
                            : new ChannelResult(new ErrorInfo(2));
                    response.toJson(resultJson);
                    return resultJson;
                }
                case 10: {
                    PageEndpoint request = null;
                    JSONObject temp = arg.optJSONObject("channelTabArgument");
                    if (temp != null) {
                        request = new PageEndpoint(temp);
                    }
                    TabResult response = request != null
                            ? new TabFetchTask(context, request).executeSync()
                            : new TabResult(new ErrorInfo(2));
                    response.toJson(resultJson);
                    return resultJson;
                }
                case 11: {
                    ContinuationRequest continuationRequest = null;
                    JSONObject temp = arg.optJSONObject("watchHistoryArgument");
                    if (temp != null) {
                        continuationRequest = new ContinuationRequest(temp);
                    }
                    // The watch history argument becomes a ContinuationRequest; when absent, the
                    // error is api.feedback.ErrorCode with code 2.
                    ContinuationResult response = continuationRequest != null
                            ? new WatchHistoryTask(context, continuationRequest).executeSync()
                            : new ContinuationResult(new api.feedback.ErrorCode(2));
                    response.toJson(resultJson);
                    return resultJson;
                }
                case 12: {
                    OptionHolder holder = null;
                    JSONObject temp = arg.optJSONObject("serviceEndpointArgument");
                    if (temp != null) {
                        holder = new OptionHolder(temp);
                    }
                    // This ErrorInfo takes a second value, passed as null when the argument object
                    // is absent.
                    app.service.option.ApiResponse response = holder != null
                            ? new ActionTask(context, holder).executeSync()
                            : new app.service.option.ApiResponse(new app.service.option.ErrorInfo(2, null));
                    response.writeJson(resultJson);
                    return resultJson;
                }
                case 13: {
                    OptionContainer param = null;
                    JSONObject temp = arg.optJSONObject("shouldConfirmArgument");
                    if (temp != null) {
                        param = new OptionContainer(temp);
                    }
                    // A missing argument yields BooleanResult(true) rather than an error, so the
                    // caller gets a true answer without the task running.
                    BooleanResult response = param != null
                            ? new PlaylistActionFilter(context, param).executeSync()
                            : new BooleanResult(true);
                    response.toJson(resultJson);
                    return resultJson;
                }
                case 14: {
                    ChannelInfo request = null;
                    JSONObject temp = arg.optJSONObject("updateSubscriptionStatusArgument");
                    if (temp != null) {
                        request = new ChannelInfo(temp);
                    }
                    // A missing argument gives code 1 here, while cases 19, 23 and 24 use 2; the
                    // result joins the shared toJson at the end.
                    result = request != null
                            ? new HeartbeatTask(context, request).executeSync()
                            : new YoutubeCheckResult(1);
                    break;
                }
                case 15: {
                    PredownloadResponse request = null;
                    JSONObject temp = arg.optJSONObject("desktopParamRefresherArgument");
                    if (temp != null) {
                        request = new PredownloadResponse(temp);
                    }
                    // Starts as the code-1 response, which is what a missing argument returns; it
                    // becomes a success with an empty ResultBody only when YoutubeConfigTask
                    // returns a non-null result whose status is true.
                    StatusResponse response = new StatusResponse(1);
                    if (request != null) {
                        boolean status = false;
                        // The predownloaded response is wrapped in a YoutubeEndpoint for
                        // YoutubeConfigTask; only the status of its result is used.
                        TaskResult<?, ?> result2 = new YoutubeConfigTask(
                                context,
                                new YoutubeEndpoint(request.getPredownloadedResponse()))
                                .executeSync();
                        // A null result and a false status both leave status false, replacing the
                        // response with another code-1 one.
                        if (result2 != null && result2.getStatus()) {
                            status = true;
                        }
                        response = status
                                ? new StatusResponse(new ResultBody())
                                : new StatusResponse(1);
                    }
                    response.toJson(resultJson);
                    return resultJson;
                }
                case 16: {
                    ChannelLink query = null;
                    JSONObject temp = arg.optJSONObject("urlToDeepLinkArgument");
                    if (temp != null) {
                        query = new ChannelLink(temp);
                    }
                    // Code 1 on a missing argument, as in cases 14 and 15.
                    DeeplinkResult permitResult = query != null
                            ? new UrlResolveTask(context, query).executeSync()
                            : new DeeplinkResult(1);
                    permitResult.toJson(resultJson);
                    return resultJson;
                }
                case 17: {
                    app.model2.SearchRequest query = null;
                    JSONObject temp = arg.optJSONObject("imageSearchArgument");
                    if (temp != null) {
                        query = new app.model2.SearchRequest(temp);
                    }
                    // Types from app.model2 are qualified to keep them apart from the search
                    // request and response types imported above.
                    app.model2.ThumbnailResponse response = query != null
                            ? new ImageSearchLoader(context, query).executeSync()
                            : new app.model2.ThumbnailResponse(new app.model2.ThumbnailError(2));
                    response.toJson(resultJson);
                    return resultJson;
                }
                case 18: {
                    CommentThread thread = null;
                    JSONObject temp = arg.optJSONObject("commentsArgument");
                    if (temp != null) {
                        thread = new CommentThread(temp);
                    }
                    CommentResponse response = thread != null
                            ? new CommentsLoadTask(context, thread).executeSync()
                            : new CommentResponse(new CommentError(2));
                    response.toJson(resultJson);
                    return resultJson;
                }
                case 19: {
                    VideoIdRef request = null;
                    JSONObject temp = arg.optJSONObject("fetchForInsertPlaylistArgument");
                    if (temp != null) {
                        request = new VideoIdRef(temp);
                    }
                    // Goes on to the shared toJson; code 2 when the argument is missing.
                    result = request != null
                            ? new LoadPlaylistOptionsTask(context, request).executeSync()
                            : new YoutubeCheckResult(2);
                    break;
                }
                case 20: {
                    ContinuationInfo continuationInfo = null;
                    JSONObject temp = arg.optJSONObject("libraryArgument");
                    if (temp != null) {
                        continuationInfo = new ContinuationInfo(temp);
                    }
                    PlaylistsResult response = continuationInfo != null
                            ? new PlaylistsBrowseTask(context, continuationInfo).executeSync()
                            : new PlaylistsResult(new ErrorStatus(2));
                    response.writeToJson(resultJson);
                    return resultJson;
                }
                case 23: {
                    VideoStatus request = null;
                    JSONObject temp = arg.optJSONObject("updateVideoLikeStatusArgument");
                    if (temp != null) {
                        request = new VideoStatus(temp);
                    }
                    // Cases 23 and 24 take the same shared-result path as 19, each answering code
                    // 2 when its argument object is absent.
                    result = request != null
                            ? new ToggleRequestTask(context, request).executeSync()
                            : new YoutubeCheckResult(2);
                    break;
                }
                case 24: {
                    PlaylistStatus query = null;
                    JSONObject temp = arg.optJSONObject("updatePlaylistLikeStatusArgument");
                    if (temp != null) {
                        query = new PlaylistStatus(temp);
                    }
                    result = query != null
                            ? new FlagRequestTask(context, query).executeSync()
                            : new YoutubeCheckResult(2);
                    break;
                }
                default:
                    // Unlisted indices return the empty object, which callers can tell apart from
                    // the null an exception produces.
                    return resultJson;
            }
            // Only the cases that break reach here, namely 0, 1, 2, 3, 14, 19, 23 and 24, and each
            // assigns result before breaking.
            result.toJson(resultJson);
            return resultJson;
        } catch (Exception ex) {
            // The stack trace is printed and null returned, so callers must handle a null
            // JSONObject as well as error responses.
            ex.printStackTrace();
            return null;
        }
    }
}
