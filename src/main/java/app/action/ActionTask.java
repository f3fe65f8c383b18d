/*
 * Turns an option holder into an ApiResponse by reading the action JSON carried in the holder's
 * button or toggle option and running the request task that matches the action id. computeResult
 * picks the option kind by its type. parseFromRequest or parseFromResponse parses that option's
 * data string, and parseAction dispatches on the id, runs one task synchronously and copies its
 * result into a fresh JSON object. A handled action is wrapped, together with the holder's option,
 * in a SuccessInfo. Unparseable data or any exception during dispatch ends as an ErrorInfo with
 * code 2.
 */
package app.action;

import android.content.Context;

import org.json.JSONObject;


import app.comments.CommentsFetchTask;
import app.comments.CommentEditTask;
import app.comments.CommentDeleteTask;
import app.comments.CommentPostTask;

import app.comments.data.CommentPayload;
import app.comments.data.ReplyPayload;
import app.comments.data.CommentAction;
import app.comments.data.CommentUpdate;

import app.task2.ChannelSubscribeTask;
import app.task2.ChannelUnsubscribeTask;
import app.task2.CreatePlaylistTask;
import app.task2.LoadPlaylistOptionsTask;

import app.youtube.api.ToggleRequestTask;
import app.youtube.api.FlagRequestTask;

import app.playlist2.PlaylistStatus;
import app.playlist2.VideoStatus;

import app.playlist.model.PlaylistInfo;
import app.playlist.model.VideoIdRef;
import app.playlist.model.VideoPlaylistRef;
import app.playlist.model.VideoPlaylistPair;

import app.service.option.OptionHolder;
import app.service.option.SuccessInfo;
import app.service.option.ApiResponse;
import app.service.option.ErrorInfo;
import app.service.option.ButtonServiceOption;
import app.service.option.ToggleServiceOption;

import app.check.YoutubeCheckResult;

import app.history.ClearHistoryTask;

import api.feedback.FeedbackToken;

import app.network.NetworkTask;
import app.util2.AppUtils;

/**
 * Takes the action described by the option it is given, hands it to a matching
 * request task and wraps the outcome in an ApiResponse.
 */
public class ActionTask extends NetworkTask<OptionHolder, ApiResponse> {
    /**
     * The holder goes to the base task, which keeps it as the argument field that computeResult
     * and parseAction read later.
     */
    public ActionTask(Context context, OptionHolder input) {
        super(context, input);
    }

    /**
     * Reads the id and argument from the action JSON, builds the payload type tied to that id from
     * the argument, runs its task with executeSync and lets the result write itself into json. An
     * id that matches no case, or a missing argument, runs no task, so the response is still a
     * success but carries an empty JSON object. An exception from a payload constructor, a task or
     * toJson makes the method return null instead.
     */
    private ApiResponse parseAction(JSONObject response) {
        try {
            // optString never returns null, so the switch below cannot fail on a missing id; such
            // an id simply matches no case.
            String id = response.optString("id");
            // optJSONObject yields null when the key is absent or holds a non-object value, which
            // is why every case checks argument before building a payload.
            JSONObject argument = response.optJSONObject("argument");
            // Starts empty and is filled only by the chosen task's result; it becomes the raw
            // response even when no case ran.
            JSONObject json = new JSONObject();

            switch (id) {
                // These three ids run identical code; the id itself is not handed to the task,
                // only the argument object.
                case "like_video":
                case "indifferent_video":
                case "dislike_video": {
                    if (argument != null) {
                        VideoStatus requestParam = new VideoStatus(argument);
                        YoutubeCheckResult result = new ToggleRequestTask(context, requestParam).executeSync();
                        result.toJson(json);
                    }
                    break;
                }
                case "playlist_for_insert": {
                    if (argument != null) {
                        VideoIdRef requestParam = new VideoIdRef(argument);
                        YoutubeCheckResult result = new LoadPlaylistOptionsTask(context, requestParam).executeSync();
                        result.toJson(json);
                    }
                    break;
                }
                case "create_new_playlist": {
                    if (argument != null) {
                        PlaylistInfo requestParam = new PlaylistInfo(argument);
                        YoutubeCheckResult result = new CreatePlaylistTask(context, requestParam).executeSync();
                        result.toJson(json);
                    }
                    break;
                }
                case "add_to_playlist": {
                    if (argument != null) {
                        VideoPlaylistRef requestParam = new VideoPlaylistRef(argument);
                        YoutubeCheckResult result = new ChannelUnsubscribeTask(context, requestParam).executeSync();
                        result.toJson(json);
                    }
                    break;
                }
                case "remove_from_playlist": {
                    if (argument != null) {
                        VideoPlaylistPair requestParam = new VideoPlaylistPair(argument);
                        YoutubeCheckResult result = new ChannelSubscribeTask(context, requestParam).executeSync();
                        result.toJson(json);
                    }
                    break;
                }
                case "create_comment": {
                    if (argument != null) {
                        CommentPayload payload = new CommentPayload(argument);
                        YoutubeCheckResult result = new CommentPostTask(context, payload).executeSync();
                        result.toJson(json);
                    }

                    break;
                }
                case "create_comment_reply": {
                    if (argument != null) {
                        ReplyPayload payload = new ReplyPayload(argument);
                        YoutubeCheckResult result = new CommentEditTask(context, payload).executeSync();
                        result.toJson(json);
                    }
                    break;
                }
                // All four ids build a CommentAction and run the same task; as with the other
                // grouped cases, only the argument object reaches the task, not the id.
                case "indifferent_comment":
                case "dislike_comment":
                case "delete_comment":
                case "like_comment": {
                    if (argument != null) {
                        CommentAction action = new CommentAction(argument);
                        YoutubeCheckResult result = new CommentDeleteTask(context,action).executeSync();
                        result.toJson(json);
                    }
                    break;
                }
                case "update_comment": {
                    if (argument != null) {
                        CommentUpdate requestParam = new CommentUpdate(argument);
                        YoutubeCheckResult result = new CommentsFetchTask(context, requestParam).executeSync();
                        result.toJson(json);
                    }
                    break;
                }
                // Both history ids share one FeedbackToken payload and one task, with the id not
                // passed on.
                case "pause_resume_watch_history":
                case "remove_from_watch_history": {
                    if (argument != null) {
                        FeedbackToken feedbackToken = new FeedbackToken(argument);
                        YoutubeCheckResult result = new ClearHistoryTask(context, feedbackToken).executeSync();
                        result.toJson(json);
                    }
                    break;
                }
                // Both playlist rating ids share one PlaylistStatus payload and one task.
                case "like_playlist":
                case "indifferent_playlist": {
                    if (argument != null) {
                        PlaylistStatus requestParam = new PlaylistStatus(argument);
                        YoutubeCheckResult result = new FlagRequestTask(context, requestParam).executeSync();
                        result.toJson(json);
                    }
                    break;
                }
            }

            // Reached for matched and unmatched ids alike, as long as nothing threw.
            SuccessInfo info = new SuccessInfo();
            // The explicit this. is needed because the local JSONObject named argument shadows the
            // inherited holder field.
            info.setOption(this.argument.getOption());
            info.setRawResponse(json);

            return new ApiResponse(info);
        } catch (Exception ignored) {

        }

        // Only reached after an exception; both parse methods turn this null into ErrorInfo code
        // 2.
        return null;
    }

    /**
     * Parses the button option's data string. A null parse result and a null from parseAction both
     * collapse to ErrorInfo code 2 with no further detail.
     */
    private ApiResponse parseFromRequest(ButtonServiceOption option) {
        JSONObject response = AppUtils.JsonUtils.parseObject(option.getData());
        if (response != null) {
            ApiResponse parsedResult = parseAction(response);
            if (parsedResult != null) {
                return parsedResult;
            }
        }

        return new ApiResponse(new ErrorInfo(2, null));
    }

    /**
     * Same handling as parseFromRequest, but reads the data of the toggle option.
     */
    private ApiResponse parseFromResponse(ToggleServiceOption option) {
        JSONObject response = AppUtils.JsonUtils.parseObject(option.getData());
        if (response != null) {
            ApiResponse parsedResult = parseAction(response);
            if (parsedResult != null) {
                return parsedResult;
            }
        }

        // Uses the same code 2 as the button path, so a caller cannot tell from the error which
        // option kind failed.
        return new ApiResponse(new ErrorInfo(2, null));
    }

    @Override
    protected ApiResponse computeResult() {
        // A button option (type 1) and a toggle option (type 2) carry the action; any other type is
        // an error.
        switch (argument.getOption().getType()) {
            case 1: {
                return parseFromRequest(argument.getOption().getButtonServiceOption());
            }
            case 2: {
                return parseFromResponse(argument.getOption().getToggleServiceOption());
            }
            default:{
                // For an unrecognised type the code reflects connectivity: 2 when the device
                // reports a network connection, 1 when it does not.
                return new ApiResponse(new ErrorInfo(AppUtils.NetworkUtils.isNetworkConnected(context) ? 2 : 1, null));
            }
        }
    }
}
