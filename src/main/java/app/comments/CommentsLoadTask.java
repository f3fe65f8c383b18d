/*
 * Fetches one page of a comment feed or reply list by continuation token and turns the JSON reply
 * into a CommentSection or a CommentError. computeResult sends the request, and splitContinuations
 * separates header items from body items. parseHeader fills the section's count, sort options,
 * avatar and create token. parseComments builds each Comment and hands its buttons to
 * applyActionButtons and its menu to parseMenuActions. The section is stored in the header field
 * before any comment is parsed, so the helpers can copy its avatar into each comment; the action
 * data each comment gets depends on whether the session has a signed-in user.
 */
package app.comments;

import android.content.Context;
import android.util.Pair;

import com.dalmera.extractorlibstatic.net.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.comments.data.CommentAction;
import app.comments.data.CommentError;
import app.comments.data.CommentResponse;
import app.comments.data.CommentSection;
import app.comments.data.CommentThread;
import app.comments.data.FilterOption;
import app.comments.model.Comment;

import app.network.NetworkTask;
import app.network.RequestResult;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import youtube.parser.YoutubeParser;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class CommentsLoadTask extends NetworkTask<CommentThread, CommentResponse> {
    /**
     * Section being built by the current computeResult call; it is replaced with a new
     * CommentSection once the response is split, and its add-comment avatar is read while comments
     * are parsed.
     */
    private CommentSection header;

    public CommentsLoadTask(Context context, CommentThread data) {
        super(context, data);
    }

    /**
     * Stores the token for posting a new top-level comment. With no signed-in user the token is
     * forced to an empty string; otherwise it is read by following commentSimpleboxRenderer, the
     * submit button and createCommentEndpoint inside the given createRenderer object, and a
     * missing step leaves the section's token untouched.
     */
    private void applyCreateParams(CommentSection header, JSONObject params) {
        if (!session.hasUser()) {
            header.setCreateCommentParams("");
            return;
        }

        if (header == null || params == null)
            return;

        JSONObject addCommentPayload = AppUtils.JsonUtils
                .optNestedObject(
                        params,
                        "commentSimpleboxRenderer",
                        "submitButton",
                        "buttonRenderer",
                        "serviceEndpoint",
                        "createCommentEndpoint"

                );
        if (addCommentPayload != null) {
            header.setCreateCommentParams(addCommentPayload.optString("createCommentParams"));
        }
    }

    /**
     * Reads the createReplyParams token from the reply button's dialog chain and stores it on the
     * comment, leaving it unset if any step is missing. It then copies the section's add-comment
     * avatar onto the comment.
     */
    private void applyReplyParams(Comment target, JSONObject params) {
        if (!session.hasUser()) {
            target.setCreateReplyParams("");
            return;
        }

        if (target != null && params != null) {
            JSONObject replyPayload = AppUtils.JsonUtils.optNestedObject(
                    params,
                    "buttonRenderer",
                    "navigationEndpoint",
                    "createCommentReplyDialogEndpoint",
                    "dialog",
                    "commentReplyDialogRenderer",
                    "replyButton", "buttonRenderer", "serviceEndpoint",
                    "createCommentReplyEndpoint"
            );

            if (replyPayload != null) {
                target.setCreateReplyParams(replyPayload.optString("createReplyParams"));
            }
        }

        if (header != null && target != null) {
            target.setReplyProfileImageUri(header.getAddCommentReplyProfileThumbnail());
        }
    }

    /**
     * Converts feed items into Comment objects, returning null for a null or empty array and
     * otherwise a list that is empty when every item is rejected. Top-level threads wrap the
     * comment as commentThreadRenderer, comment, commentRenderer and may carry a replies block,
     * while reply pages hold a bare commentRenderer.
     */
    private List<Comment> parseComments(JSONArray comments) {
        if (comments == null || comments.length() <= 0)
            return null;

        List<Comment> ret = new ArrayList<>();
        for (int i = 0; i < comments.length(); i++) {
            JSONObject entry, wrapper = null, content = null;
            if ((entry = comments.optJSONObject(i)) != null)
                wrapper = entry.optJSONObject("commentThreadRenderer");

            if (wrapper != null)
                content = wrapper.optJSONObject("comment");

            if (content != null)
                content = content.optJSONObject("commentRenderer");

            // Fallback for reply pages, where the item itself holds commentRenderer and there is
            // no thread wrapper, so the replies lookup below stays null.
            if (content == null)
                content = entry.optJSONObject("commentRenderer");

            String id = null, text = null, author = null, authorThumbnail = null, authorEndpoint = null, timeDesc = null,
                    replyNestedName = null, replyNestedUrl = null, replyContinuation = null;

            int likeCount = 0, repliesCount = 0;
            if (content != null) {
                author = YoutubeParser.getRunsText(content.optJSONObject("authorText"));
                JSONObject authorThumbObj = content.optJSONObject("authorThumbnail");
                authorThumbnail = YoutubeParser.selectThumbnailUrl(authorThumbObj, false);
                authorEndpoint = YoutubeParser.getWebUrlFromCommand(content.optJSONObject("authorEndpoint"));

                JSONObject parent = content.optJSONObject("contentText");
                if (parent != null) {
                    text = YoutubeParser.getRunsText(parent);
                    JSONArray runs = parent.optJSONArray("runs");
                    // When the first run of the text carries a link, that run's text becomes the
                    // reply author name and its link the reply author endpoint; text without a
                    // linked first run leaves both null.
                    if (runs != null && runs.length() != 0) {
                        JSONObject firstRun = runs.optJSONObject(0);
                        JSONObject nav = firstRun.optJSONObject("navigationEndpoint");
                        if (nav != null) {
                            replyNestedUrl = YoutubeParser.getWebUrlFromCommand(nav);
                            replyNestedName = firstRun.optString("text");
                        }
                    }
                }

                timeDesc = YoutubeParser.getRunsText(content.optJSONObject("publishedTimeText"));
                // The vote text is an abbreviated count, parsed to a long and then narrowed to
                // int.
                likeCount = (int) YoutubeParser.parseAbbreviatedCount(YoutubeParser.getRunsText(content.optJSONObject("voteCount")));
                id = content.optString("commentId");
                repliesCount = content.optInt("replyCount");
            }

            JSONObject repliesObj = null;
            if (wrapper != null)
                repliesObj = wrapper.optJSONObject("replies");

            JSONObject repliesRenderer = null;
            if (repliesObj != null)
                repliesRenderer = repliesObj.optJSONObject("commentRepliesRenderer");

            JSONArray continuationItems = null;
            if (repliesRenderer != null)
                continuationItems = repliesRenderer.optJSONArray("contents");

            // Each entry in the replies contents overwrites replyContinuation, so only the last
            // one decides. For example, contents of [comment, continuation item] keep the token,
            // while [continuation item, comment] end with an empty string.
            if (continuationItems != null && continuationItems.length() > 0) {
                for (int j = 0; j < continuationItems.length(); j++) {
                    JSONObject cmdObj = continuationItems.optJSONObject(j);
                    JSONObject cmdRet = JsonUtils.optNestedObject(
                            cmdObj,
                            "continuationItemRenderer",
                            "continuationEndpoint",
                            "continuationCommand");
                    replyContinuation = cmdRet == null ? "" : cmdRet.optString("token");
                }
            }

            // Items lacking an id, text, author name or author thumbnail are dropped without
            // error, while endpoint, time and reply fields may stay null. Since id is read only
            // from content, every item that passes has a non-null content.
            if (StringUtils.isInvalid(id) || StringUtils.isInvalid(text) || StringUtils.isInvalid(author)
                    || StringUtils.isInvalid(authorThumbnail)) {
                continue;
            }

            Comment commentInfo = new Comment();
            commentInfo.setCommentId(id);
            commentInfo.setText(text);
            commentInfo.setAuthorName(author);
            commentInfo.setAuthorThumbnail(authorThumbnail);
            commentInfo.setAuthorEndpoint(authorEndpoint);
            commentInfo.setReplyAuthorName(replyNestedName);
            commentInfo.setReplyAuthorEndpoint(replyNestedUrl);
            commentInfo.setPublishedTimeText(timeDesc);
            commentInfo.setLikeCount(likeCount);
            commentInfo.setRepliesCount(repliesCount);
            commentInfo.setRepliesData(replyContinuation);

            if (content != null) {
                JSONObject actionButtons = content.optJSONObject("actionButtons");

                applyActionButtons(
                        commentInfo,
                        actionButtons == null ? null : actionButtons.optJSONObject("commentActionButtonsRenderer")
                );

                JSONObject actionMenu = content.optJSONObject("actionMenu");
                JSONObject renderer = actionMenu == null ? null : actionMenu.optJSONObject("menuRenderer");

                parseMenuActions(
                        commentInfo,
                        renderer == null ? null : renderer.optJSONArray("items")
                );
            }

            ret.add(commentInfo);
        }

        return ret;
    }

    /**
     * Fills the section from a commentsHeaderRenderer item: the count as text and as a parsed
     * number, the sort options, the add-comment avatar and, through applyCreateParams, the posting
     * token. A null item or a missing header renderer leaves the section as constructed.
     */
    private void parseHeader(JSONObject contents, CommentSection header) {
        if (contents == null)
            return;

        JSONObject headerObj = contents.optJSONObject("commentsHeaderRenderer");
        if (headerObj == null)
            return;

        List<FilterOption> sortOptions = new ArrayList<>();
        String countStr = YoutubeParser.getRunsText(headerObj.optJSONObject("countText"));
        long count = YoutubeParser.parseAbbreviatedCount(countStr);

        JSONObject sortWrapper = headerObj.optJSONObject("sortMenu");
        JSONObject sortRenderer = sortWrapper == null ? null : sortWrapper.optJSONObject("sortFilterSubMenuRenderer");
        JSONArray subMenuItems = sortRenderer == null ? null : sortRenderer.optJSONArray("subMenuItems");

        if (subMenuItems != null && subMenuItems.length() > 0) {
            for (int i = 0; i < subMenuItems.length(); i++) {
                JSONObject subJson = subMenuItems.optJSONObject(i);
                if (subJson != null) {
                    String optionName = subJson.optString("title");
                    boolean selected = subJson.optBoolean("selected");
                    JSONObject selectCmd = AppUtils.JsonUtils.optNestedObject(
                            subJson,
                            "serviceEndpoint",
                            "continuationCommand"
                    );

                    String sortToken = selectCmd == null ? null : selectCmd.optString("token");
                    // A sort option is stored only when both its title and the token of its
                    // continuation command are valid; the selected flag is copied unchanged and
                    // defaults to false.
                    if (!StringUtils.isInvalid(sortToken) && !StringUtils.isInvalid(optionName))
                        sortOptions.add(new FilterOption(optionName, sortToken, selected));
                }
            }
        }

        JSONObject addCommentObj = headerObj.optJSONObject("createRenderer");
        JSONObject simplebox = addCommentObj == null ? null : addCommentObj.optJSONObject("commentSimpleboxRenderer");
        JSONObject sectionAvatarObj = simplebox == null ? null : simplebox.optJSONObject("authorThumbnail");


        String thumbnailUrl = YoutubeParser.selectThumbnailUrl(sectionAvatarObj, true);

        header.setCommentCount(count);
        header.setCommentCountString(countStr);
        header.setSortOptions(sortOptions);
        header.setAddCommentReplyProfileThumbnail(thumbnailUrl);

        applyCreateParams(header, headerObj.optJSONObject("createRenderer"));
    }

    /**
     * Scans a comment's menu items for edit and delete entries and stores the request data they
     * need. Nothing happens for a guest session, a null comment or a missing item list. Each item
     * may be a navigation or a service renderer, and one whose icon is neither edit nor delete is
     * ignored.
     */
    private void parseMenuActions(Comment target, JSONArray items) {
        if (target == null || items == null || !session.hasUser())
            return;

        for (int idx = 0; idx < items.length(); idx++) {
            JSONObject obj = items.optJSONObject(idx);
            if (obj == null)
                continue;

            JSONObject item = obj.optJSONObject("menuNavigationItemRenderer");
            if (item == null)
                item = obj.optJSONObject("menuServiceItemRenderer");

            // Top-level comments and replies use different key names for the edit dialog, its
            // renderer and its submit button, so each step tries the comment form first and then
            // the reply form.
            if (YoutubeParser.hasIconType(item, true, "edit")) {
                JSONObject edit = item == null ? null : item.optJSONObject("navigationEndpoint");
                JSONObject editDialog = edit == null ? null : edit.optJSONObject("updateCommentDialogEndpoint");

                if (editDialog == null && edit != null)
                    editDialog = edit.optJSONObject("updateCommentReplyDialogEndpoint");

                JSONObject dialog = editDialog == null ? null : editDialog.optJSONObject("dialog");
                JSONObject editRender = dialog == null ? null : dialog.optJSONObject("commentDialogRenderer");

                if (editRender == null && dialog != null)
                    editRender = dialog.optJSONObject("commentReplyDialogRenderer");

                JSONObject submitButton = editRender == null ? null : editRender.optJSONObject("submitButton");
                if (submitButton == null && editRender != null)
                    submitButton = editRender.optJSONObject("replyButton");

                JSONObject buttonRend = JsonUtils.optNestedObject(
                        submitButton,
                        "buttonRenderer", "serviceEndpoint", "updateCommentEndpoint"
                );

                // buttonRend is non-null only when every step above was found, so editDialog is
                // non-null here. The params stored are those of the button's update endpoint.
                if (buttonRend != null)
                    target.setEditActionData(buttonRend.optString("updateCommentParams"));
            } else if (YoutubeParser.hasIconType(item, true, "delete")) {
                // The delete action string sits behind a confirmation dialog; it is wrapped in a
                // CommentAction, written into a params object and packaged as a delete_comment
                // request. Any exception leaves the delete data unset.
                JSONObject deleteCmd = AppUtils.JsonUtils.optNestedObject(
                        item,
                        "navigationEndpoint", "confirmDialogEndpoint", "content",
                        "confirmDialogRenderer", "confirmButton", "serviceEndpoint", "performCommentActionEndpoint"
                );

                if (deleteCmd != null) {
                    try {
                        CommentAction action = new CommentAction(deleteCmd.optString("action"));
                        JSONObject params = new JSONObject();
                        action.toJson(params);
                        target.setDeleteActionData(
                                YoutubeParser.createActionRequest("delete_comment", params).toJsonString());
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Records whether one toggle button is toggled, plus the request data for it. The default
     * endpoint yields the like or dislike request. The toggled endpoint is read only when the
     * button is already toggled, yielding the indifferent_comment request. Likes are parsed before
     * dislikes, so a toggled dislike would overwrite indifferent data set by a toggled like.
     */
    private void parseLikeButton(Comment targetDetail, JSONObject buttonObj, boolean likeType) {
        JSONObject toggleRenderer = buttonObj == null ? null : buttonObj.optJSONObject("toggleButtonRenderer");
        if (toggleRenderer != null) {
            boolean toggled = toggleRenderer.optBoolean("isToggled");
            if (likeType)
                targetDetail.setLiked(toggled);
            else
                targetDetail.setDisliked(toggled);

            JSONObject defaultCmd = JsonUtils.optNestedObject(
                    toggleRenderer,
                    "defaultServiceEndpoint",
                    "performCommentActionEndpoint"
            );

            if (defaultCmd != null) {
                String defaultCmdStr = defaultCmd.optString("action");
                if (likeType) {
                    try {
                        CommentAction likeObj = new CommentAction(defaultCmdStr);
                        JSONObject params = new JSONObject();
                        likeObj.toJson(params);
                        targetDetail.setLikeActionData(
                                YoutubeParser.createActionRequest("like_comment", params).toJsonString());
                    } catch (Exception ignored) {
                    }

                    // This returns from the whole method, so an untoggled like button adds no
                    // indifferent data.
                    if (!targetDetail.isLiked())
                        return;
                } else {
                    try {
                        CommentAction dislikeObj = new CommentAction(defaultCmdStr);
                        JSONObject params = new JSONObject();
                        dislikeObj.toJson(params);
                        targetDetail.setDislikeActionData(
                                YoutubeParser.createActionRequest("dislike_comment", params).toJsonString());
                    } catch (Exception ignored) {
                    }

                    if (!targetDetail.isDisliked())
                        return;
                }

                JSONObject toggledCmd = JsonUtils.optNestedObject(
                        toggleRenderer,
                        "toggledServiceEndpoint",
                        "performCommentActionEndpoint"
                );

                if (toggledCmd != null) {
                    try {
                        String action = toggledCmd.optString("action");
                        CommentAction toggledObj = new CommentAction(action);
                        JSONObject objContent = new JSONObject();
                        toggledObj.toJson(objContent);
                        targetDetail
                                .setIndifferentActionData(
                                        YoutubeParser.createActionRequest("indifferent_comment", objContent)
                                                .toJsonString());
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Splits the response's endpoint list into header items and body items. A
     * reloadContinuationItemsCommand entry goes to whichever side its slot names, and other slot
     * values are ignored. An appendContinuationItemsAction entry always counts as body. When
     * several entries target the same side the last one wins, and the pair is returned even if
     * both sides are null.
     */
    private Pair<JSONArray, JSONArray> splitContinuations(JSONObject data) {
        if (data == null)
            return null;

        JSONArray containers = data.optJSONArray("onResponseReceivedEndpoints");
        if (containers == null)
            return null;

        JSONArray headerItems = null;
        JSONArray bodyItems = null;
        for (int i = 0; i < containers.length(); i++) {
            JSONObject current = containers.optJSONObject(i);
            JSONObject reloadObj = current.optJSONObject("reloadContinuationItemsCommand");

            if (reloadObj != null) {
                String targetId = reloadObj.optString("slot");
                if ("RELOAD_CONTINUATION_SLOT_HEADER".equals(targetId)) {
                    headerItems = reloadObj.optJSONArray("continuationItems");
                } else if ("RELOAD_CONTINUATION_SLOT_BODY".equals(targetId)) {
                    bodyItems = reloadObj.optJSONArray("continuationItems");
                }
            } else {
                bodyItems = current.optJSONObject("appendContinuationItemsAction")
                        .optJSONArray("continuationItems");
            }
        }

        return new Pair<>(headerItems, bodyItems);
    }

    /**
     * Attaches like, dislike and indifferent request data to a comment. A guest session gets
     * id-only requests carrying just the action name, and no reply token is read. A signed-in
     * session parses the real buttons. Either way, the section avatar is copied when both the
     * section and the comment exist.
     */
    private void applyActionButtons(Comment comment, JSONObject buttonsObj) {
        if (!session.hasUser()) {
            comment.setLikeActionData(YoutubeParser.createIdRequest("like_comment").toJsonString());
            comment.setDislikeActionData(YoutubeParser.createIdRequest("dislike_comment").toJsonString());
            comment.setIndifferentActionData(YoutubeParser.createIdRequest("indifferent_comment").toJsonString());
        } else if (comment != null && buttonsObj != null) {
            JSONObject likeBtnObj = buttonsObj.optJSONObject("likeButton");
            JSONObject dislikeBtnObj = buttonsObj.optJSONObject("dislikeButton");
            JSONObject replyBtnObj = buttonsObj.optJSONObject("replyButton");

            parseLikeButton(comment, likeBtnObj, true);
            parseLikeButton(comment, dislikeBtnObj, false);
            applyReplyParams(comment, replyBtnObj);
        }

        if (header != null && comment != null)
            comment.setReplyProfileImageUri(header.getAddCommentReplyProfileThumbnail());
    }

    /**
     * Error code 1 is returned when the device reports no connection. Code 2 covers a missing
     * continuation token and every failure to get or parse a usable page.
     */
    @Override
    protected CommentResponse computeResult() {
        if (!AppUtils.NetworkUtils.isNetworkConnected(context))
            return new CommentResponse(new CommentError(1));

        String continuation = argument.getContinuationData();
        if (StringUtils.isInvalid(continuation))
            return new CommentResponse(new CommentError(2));

        // A valid sort token is sent in place of the continuation token, but the continuation must
        // still be valid for any request to be made.
        String data = StringUtils.isInvalid(argument.getSortData()) ?
                argument.getContinuationData() :
                argument.getSortData();

        HttpRequest commentFeedRequest = RequestFactory.browseContinuationRequest(
                context,
                executor.getCookieProvider(),
                data
        );

        // The thread's restricted-mode setting goes to the executor together with the request.
        RequestResult commentsFeedResult = executor.execute(
                commentFeedRequest,
                argument.getRestrictedMode()
        );

        if (commentsFeedResult != null && commentsFeedResult.getResponded() &&
                commentsFeedResult.getResponse() != null &&
                !StringUtils.isInvalid(commentsFeedResult.getResponse().getStringContent())) {
            JSONObject commentFeedObj = AppUtils.JsonUtils.parseObject(
                    commentsFeedResult.getResponse().getStringContent()
            );

            if (commentFeedObj != null) {
                Pair<JSONArray, JSONArray> continuations = splitContinuations(commentFeedObj);
                if (continuations != null) {
                    // A fresh section is stored in the field before parsing so the per-comment
                    // helpers can read its avatar; only the first header item is parsed.
                    this.header = new CommentSection();

                    if (continuations.first != null)
                        parseHeader(continuations.first.optJSONObject(0), header);

                    List<Comment> replies = null;
                    if (continuations.second != null)
                        replies = parseComments(continuations.second);

                    // A page counts as empty only when no comment survived parsing and the header
                    // count is 0. For example, a header count of 5 with every body item rejected
                    // is not marked empty and falls through to the error at the end.
                    if ((replies == null || replies.size() == 0) && header.getCommentCount() == 0)
                        header.setNoComments(true);

                    // The next-page token is looked up in the raw body items rather than in the
                    // parsed list.
                    String continuationToken = YoutubeParser.findContinuationToken(continuations.second);

                    // Success needs at least one parsed comment or the empty flag. An empty page
                    // is returned with a null or empty comment list plus whatever token was found.
                    if ((replies != null && replies.size() > 0) || header.isNoComments()) {
                        header.setComments(replies);
                        header.setContinuationData(continuationToken);
                        return new CommentResponse(header);
                    }
                }
            }
        }

        return new CommentResponse(new CommentError(2));
    }
}
