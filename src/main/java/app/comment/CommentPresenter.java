/*
 * Drives a comment list or reply thread. A CommentLoader fetches CommentSection pages and calls
 * back onResult or onError, and the presenter rebuilds the EntryList rows from the loader's config
 * and result. Row actions arrive as adapter positions. Vote, delete, edit and reply wrap the
 * comment's action data in a ServiceOption and run it through ActionHandler, whose onSuccess then
 * patches the adapter and loader or reloads. The loader, adapter, nullable view and needsRefresh
 * flag are shared by every path, and loads and result handling are skipped until setAudioSource
 * attaches a host.
 */
package app.comment;

import android.util.Pair;

import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter5.ActionHandler;
import app.adapter5.LoginNavigator;

import app.choice.ChoiceDialogs;
import app.choice.ChoiceModel;
import app.choice.ChoiceModelBuilder;
import app.choice.ItemCallback;

import app.clip.CrashReporter;

import app.comments.data.CommentError;
import app.comments.data.CommentSection;
import app.comments.data.CommentThread;
import app.comments.data.FilterOption;

import app.comments.model.Comment;

import app.extractor.list.ArrayEntryList;
import app.extractor.list.EntryList;

import app.extractor.loader.CommentLoader;
import app.extractor.loader.Loader;

import app.extractor.model.ListEntry;

import app.main.contract.MainView;

import app.media3.Channel;

import app.result3.ResultHost;

import app.service.option.ServiceOption;

import app.util2.AppUtils.StringUtils;

import youtube.parser.YoutubeParser;

import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * Presenter for one comment list or reply thread. The view can be detached at any time through
 * setAudioSource(null), so every path that touches it checks for null first. Loaded data stays in the
 * loader across detach and reattach.
 */
public class CommentPresenter implements Loader.Callback, PlayerController {
    /**
     * Holds the config, the loaded section and the paging state, and runs and cancels each
     * request.
     */
    private Loader loader;
    /**
     * Rows shown by the view: header rows, comments and draft rows added while loading.
     */
    private EntryList adapter;
    private ActionHandler linkHandler;
    /**
     * One helper serves edit, reply and new-comment dialogs; each success path dismisses its
     * dialog.
     */
    private CommentDialog dialogHelper;
    // Set when the list should scroll to the bottom once new comments are added
    private boolean needsRefresh;

    /**
     * Handles the edit dialog's submit. params is compared with comment ids. On success every
     * loaded comment with that id gets the new text and its row is replaced, so two cached copies
     * of the same id both change. Matches are collected first and the adapter is updated
     * afterwards.
     */
    private CommentDialog.CommentSubmitListener dialogCallback = new CommentDialog.CommentSubmitListener() {
        @Override
        public void onSubmit(String params, String url, ServiceOption params2, String text) {
            // Nothing runs while detached, since the action needs the view's context.
            if (view != null) {
                linkHandler.execute(params2, view.getContext(), new ActionHandler.ActionCallback() {
                    @Override
                    public void post(Runnable runnable) {
                        if (view != null) view.runOnMainThread(runnable);
                    }
                    @Override
                    public void onSuccess() {
                        dialogHelper.dismissDialog();
                        List<ListEntry> entries = new ArrayList<>();
                        List<Comment> items = loader.getResult().getComments();
                        // With no loaded comments there is nothing to patch.
                        if(!AppUtils.isEmpty(items)) {
                            for (int s = 0; s < items.size(); s++) {
                                if (StringUtils.isEqual(items.get(s).getCommentId(), params)) {
                                    items.get(s).setText(text);
                                    entries.add(new ListEntry(items.get(s), false));
                                }
                            }
                        }
                        for (ListEntry tile : entries) {
                            adapter.replaceItem(tile);
                        }
                    }
                    @Override
                    public MainView getMainView() {
                        return CommentPresenter.this.getHostActivity();
                    }
                });
            }
        }
    };

    /**
     * Handles submits of new comments and replies. After success it either reloads the list
     * through release or, when a loaded comment matching params has replies data, opens that
     * comment's thread instead.
     */
    private class ReplyCallback implements CommentDialog.CommentSubmitListener {
        // When set, a successful submit always reloads instead of opening the target thread
        private boolean quiet;

        public ReplyCallback(boolean isMuted){
            this.quiet = isMuted;
        }

        @Override
        public void onSubmit(final String url, final String params, ServiceOption replyUrl, String text) {

            // Nothing runs while detached, since the action needs the view's context.
            if (view != null) {
                linkHandler.execute(replyUrl, view.getContext(), new ActionHandler.ActionCallback() {
                    @Override
                    public void post(Runnable runnable) {
                        if (view != null) {
                            view.runOnMainThread(runnable);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // The view may have been detached while the action ran; then the dialog
                        // stays open and nothing reloads.
                        if (view == null) return;

                        dialogHelper.dismissDialog();
                        // Reload right away when quiet, or when the reply went to this thread's
                        // own root comment. Example: in a type 2 thread whose root id equals
                        // params, needsRefresh is set, release reloads, and onResult then scrolls
                        // to the new reply at the bottom.
                        if(quiet || (loader.getConfig().getType() == 2 && StringUtils.isEqual(loader.getConfig().getComment().getCommentId(), params))) {
                            if(!quiet && loader.getConfig().getType() == 2) {
                                needsRefresh = true;
                            }
                            release();
                            return;
                        }
                        // Otherwise try to open the matched comment's thread in parallel mode;
                        // this succeeds only if that comment has replies data.
                        if (openItemByKey(params, true)) {
                            return;
                        }
                        // Fallback reload, again scrolling to the bottom afterwards when this is a
                        // type 2 thread.
                        if(!quiet && loader.getConfig().getType() == 2) {
                            needsRefresh = true;
                        }
                        release();
                    }
                    @Override
                    public MainView getMainView() {
                        return CommentPresenter.this.getHostActivity();
                    }
                });
            }
        }
    }
    /**
     * Attached host; null while detached, and each callback checks it before use.
     */
    private ResultHost view;


    /**
     * The presenter creates its own loader, action handler, entry list and dialog helper; only the
     * config comes from outside.
     */
    public CommentPresenter(CommentThread config) {
        this.loader = new CommentLoader(config);
        linkHandler = new ActionHandler();
        adapter = new ArrayEntryList();
        dialogHelper = new CommentDialog();
    }

    /**
     * True for a type 2 config whose root comment carries replies data; onResult uses it to decide
     * whether the reply input row is shown.
     */
    private boolean isCommentEditable() {
        return loader.getConfig().getType() == 2 && !StringUtils.isEmpty(loader.getConfig().getComment().getRepliesData());
    }

    /**
     * Called on pause: stops any running load, then clears the loading rows.
     */
    private void cancelLoading() {
        if (loader != null) loader.cancel();
        clearLoadingState();
    }

    /**
     * Builds the header row for writing a top-level comment from the loaded section: profile
     * thumbnail, create params, sort options and a label string. Returns null while detached.
     */
    private app.extractor.model.HeaderInfo buildCommentInput() {
        if(view != null) {
            String scheme = view.getContext().getString(R.string.al);
            return new app.extractor.model.HeaderInfo(
                    loader.getResult().getAddCommentReplyProfileThumbnail(), loader.getResult().getCreateCommentParams(), loader.getResult().getSortOptions(), scheme);
        }
        return null;
    }

    @Override
    public EntryList getPlaybackState() {
        return adapter;
    }

    /**
     * Returns null when the adapter has no entry at the position or the entry holds no comment.
     */
    private Comment getCommentAt(int key) {
        Comment comment = null;
        ListEntry entry = adapter.getItem(key);
        if (entry != null) {
            comment = entry.getComment();
        }
        return comment;
    }

    /**
     * Runs before a result or error is bound: calls the view's showLoading when attached and
     * always drops the adapter's final row.
     */
    private void clearLoadingState() {
        if(view != null)
            view.showLoading();

        adapter.removeFinal();
    }

    /**
     * The host's context is cast to MainView; null while detached.
     */
    private MainView getHostActivity() {
        MainView mainView = null;
        if(view != null) {
            mainView = (MainView) view.getContext();
        }
        return mainView;
    }

    /**
     * Looks up a loaded comment by id and, if it has replies data, asks the view to open its
     * thread with the given flag. Returns false when detached, not found or without replies, so
     * callers can fall back to a reload.
     */
    private boolean openItemByKey(String params, boolean parallelize) {
        if(view == null) return false;
        Comment comment = adapter.findComment(params);
        if (comment != null && !StringUtils.isEmpty(comment.getRepliesData())) {
            view.updateItem(new CommentThread(loader.getConfig().getMedia(), comment), parallelize);
            return true;
        }
        return false;
    }

    /**
     * Runs a like (isLiked true) or dislike vote on the row at key. If that vote is already set,
     * the indifferent action is sent to undo it; otherwise the like or dislike action is sent.
     * Example: liked=false, disliked=true, tap like: likeActionData is sent, and on success liked
     * becomes true and disliked false.
     */
    private void handleVote(boolean isLiked, int key) {
        if (view != null) {
            try {
                final ListEntry entry = adapter.getItem(key);
                final Comment comment = entry == null ? null : entry.getComment();
                if (comment != null) {
                    boolean inputPreference = isLiked ? comment.isLiked() : comment.isDisliked();
                    String apiKey = inputPreference ? comment.getIndifferentActionData() : (isLiked ? comment.getLikeActionData() : comment.getDislikeActionData());
                    ServiceOption linkable;
                    try {
                        // Missing action data, unparsable JSON, or an option with neither a button
                        // nor a toggle option all end in null, and then no request is sent.
                        if (!StringUtils.isEmpty(apiKey)) {
                            linkable = new ServiceOption(new JSONObject(apiKey));
                            if (linkable.getButtonServiceOption() == null && linkable.getToggleServiceOption() == null) {
                                linkable = null;
                            }
                        } else {
                            linkable = null;
                        }
                    } catch (Exception e) {
                        linkable = null;
                    }
                    if (linkable != null) {
                        final boolean finalInputPreference = inputPreference;

                        linkHandler.execute(linkable, view.getContext(), new ActionHandler.ActionCallback() {
                            @Override
                            public MainView getMainView() {
                                return CommentPresenter.this.getHostActivity();
                            }
                            @Override
                            public void post(Runnable runnable) {
                                if (view != null) {
                                    view.runOnMainThread(runnable);
                                }
                            }
                            @Override
                            public void onSuccess() {
                                // The new state is the opposite of the state captured before the
                                // request, and a positive vote clears the opposite one, so both
                                // flags are not left set after this update.
                                if (isLiked) {
                                    comment.setLiked(!finalInputPreference);
                                    if(comment.isLiked()) {
                                        comment.setDisliked(false);
                                    }
                                } else {
                                    comment.setDisliked(!finalInputPreference);
                                    if(comment.isDisliked()) {
                                        comment.setLiked(false);
                                    }

                                }
                                // The entry's comment was changed in place, so replacing the entry
                                // redraws the row; the loader receives the changed comment as
                                // well.
                                adapter.replaceItem(entry);
                                loader.updateComment(comment);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the row or starting the action is reported instead of
                // propagating to the caller.
                CrashReporter.reportError(e);
            }
        }
    }

    @Override
    public void onError(CommentError error) {
        if (view == null) {
            return;
        }
        // Loading rows are removed before the error state is bound.
        clearLoadingState();
        String title = null;
        String description = null;
        int resId = -99;
        boolean isCentered = false;
        boolean concealActions = false;
        // Code 2 sets a title and hides actions; code 1 adds a description and a drawable. Any
        // other code binds null texts with resId left at -99, both non-centered.
        switch (error.getCode()) {
            case 2:
                title = view.getContext().getString(R.string.t9);
                concealActions = true;
                isCentered = true;
                break;
            case 1:
                isCentered = true;
                title = view.getContext().getString(R.string.kp);
                description = view.getContext().getString(R.string.kq);
                resId = R.drawable.ds;
                break;
        }
        // The third argument tells the view whether rows are already shown.
        view.bindResult(title, description, getPlaybackState().size() != 0, resId, isCentered, null, concealActions);
        view.saveResult();
    }

    @Override
    public void toggleFullscreen() {
        // Loads the next page only when attached, a first result exists and had comments, more can
        // be loaded and no load is running; a draft row is appended before the request.
        if (view == null || loader.getResult() == null || !loader.canLoadMore() || loader.isRunning() || AppUtils.isEmpty(loader.getResult().getComments())) {
            return;
        }
        adapter.addDraft();
        loader.load(view.getContext(), this ,null);
    }

    @Override
    public void setAudioSource(final ResultHost resultHost) {
        // Null detaches: the adapter drops its listener, and later callbacks find view null and
        // return. A non-null host gets a fresh list rebuilt from any cached result through
        // onResult, which needs view set first; the listener is attached after the rows exist.
        view = resultHost;
        if (resultHost==null) {
            adapter.clearListener();
            return;
        }
        adapter.clear();
        if (loader.getResult() != null) {
            this.onResult(loader.getResult());
        }
        adapter.setListener(resultHost.getDataSource());
    }

    @Override
    public CommentSection getResult() {
        return loader.getResult();
    }

    @Override
    public void release() {
        // Restarts from the first page: cancels, resets the loader's items with true, clears its
        // error and empties the list. A new load starts only when attached.
        loader.cancel();
        loader.initItems(true);
        loader.clearError();
        adapter.clear();
        if (view != null) {
            showLoadingOrEmpty();
            loader.load(view.getContext(), this , null);
        }
    }

    /**
     * setSpeed, setQuality and setPlaybackRate forward the HeaderInfo of the row at key to
     * removeListener, addListener and setListener.
     */
    @Override
    public void setSpeed(int key) {
        removeListener(adapter.getItem(key).getInfo());
    }

    @Override
    public void setQuality(int key) {
        addListener(adapter.getItem(key).getInfo());
    }

    @Override
    public void setPlaybackRate(int key) {
        setListener(adapter.getItem(key).getInfo());
    }

    @Override
    public void setRepeatMode(int key) {
        // Reply to the row at key. When ActionHandler.isPermitted returns true for
        // create_comment_reply, the host's refreshTheme runs instead of the dialog. The prefill is
        // the author name plus a space, except in type 1 configs where it is null.
        if (view != null && getHostActivity() != null) {
            Comment comment = getCommentAt(key);
            if (comment == null) {
                return;
            }
            if (ActionHandler.isPermitted(view.getContext(), "create_comment_reply")) {
                getHostActivity().refreshTheme();
            } else {
                    // ReplyCallback(false) lets a success open the replied comment's thread
                    // instead of reloading.
                    dialogHelper.showCommentDialog(view.getContext(), (loader.getConfig().getType() == 1 ? null : comment.getAuthorName()+" "), false, null, comment.getCommentId(), view.getContext().getString(R.string.am), comment.getCreateReplyParams(), "create_comment_reply", new ReplyCallback(false));
            }

        }
    }

    @Override
    public void setListener(app.extractor.model.HeaderInfo info) {
        // info is ignored here; only the host's refreshTheme runs.
        if (getHostActivity() != null) {
            getHostActivity().refreshTheme();
        }
    }

    /**
     * seekTo casts a dislike vote and setVolume casts a like vote.
     */
    @Override
    public void seekTo(int key) {
        handleVote(false, key);
    }

    @Override
    public void setVolume(int key) {
        handleVote(true, key);
    }

    @Override
    public void setBufferSize(int key) {
        // Opens the row comment's thread with the flag false, unlike the reply path, which passes
        // true.
        if (view != null) {
            Comment comment = getCommentAt(key);
            if (comment != null) {
                view.updateItem(new CommentThread(loader.getConfig().getMedia(), comment), false);
            }
        }
    }

    /**
     * Deletes the row's comment using its delete action data, parsed the same way as vote data;
     * missing or invalid data sends nothing.
     */
    @Override
    public void setSubtitleTrack(int key) {
        if (view != null) {
            try {
                final ListEntry entry = adapter.getItem(key);
                final Comment comment = getCommentAt(key);
                if (comment != null) {
                    ServiceOption replyInfo;
                    try {
                        if (!StringUtils.isEmpty(comment.getDeleteActionData())) {
                            replyInfo = new ServiceOption(new JSONObject(comment.getDeleteActionData()));
                            if (replyInfo.getButtonServiceOption() == null && replyInfo.getToggleServiceOption() == null) {
                                replyInfo = null;
                            }
                        } else {
                            replyInfo = null;
                        }
                    } catch (Exception e) {
                        replyInfo = null;
                    }
                    if (replyInfo != null) {
                        linkHandler.execute(replyInfo, view.getContext(), new ActionHandler.ActionCallback() {
                            @Override
                            public void post(Runnable runnable) {
                                if (view != null) {
                                    view.runOnMainThread(runnable);
                                }
                            }
                            @Override
                            public void onSuccess() {
                                if (entry != null) {
                                    // On success the entry leaves both the adapter and the loader.
                                    // In a type 2 thread, deleting the root stores its id in
                                    // CommentLoader.commentId and reloads the view. Deleting the
                                    // last reply there clears the root's replies data, sets its
                                    // count to 0 and reloads. In a type 1 list, reaching zero
                                    // counted rows restarts loading through release.
                                    adapter.removeItem(entry);
                                    loader.removeComment(entry.getComment());
                                    if (loader.getConfig().getType() == 2 && loader.getConfig().getComment().equals(entry.getComment())) {
                                        CommentLoader.commentId = entry.getComment().getCommentId();
                                        view.reloadData();
                                    } else if (loader.getConfig().getType() == 2 && adapter.countItems(false) == 0) {
                                        loader.getConfig().getComment().setRepliesData(null);
                                        loader.getConfig().getComment().setRepliesCount(0L);
                                        view.reloadData();
                                    }
                                    if (loader.getConfig().getType() == 1 && adapter.countItems(false) == 0) {
                                        release();
                                    }
                                }
                            }
                            @Override
                            public MainView getMainView() {
                                return CommentPresenter.this.getHostActivity();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }
    }

    @Override
    public CommentThread getConfig() {
        return loader.getConfig();
    }

    @Override
    public void setPosition(int key) {
        try {
            Comment comment = getCommentAt(key);
            // Opens the reply author's channel; the endpoint must parse into a pair with both
            // parts non-empty. Any exception is swallowed, so a bad endpoint does nothing.
            if(comment != null && getHostActivity() != null && !StringUtils.isEmpty(comment.getReplyAuthorEndpoint())) {
                Pair<String, String> pairValue = YoutubeParser.parseChannelUrl(comment.getReplyAuthorEndpoint());

                if(pairValue != null && !StringUtils.isEmpty(pairValue.first) && !StringUtils.isEmpty(pairValue.second)) {
                    getHostActivity().setEnabled(true);
                    getHostActivity().showFolder(new Channel(pairValue.first, pairValue.second));
                }
            }
        }catch (Exception ignored) {}
    }

    @Override
    public void setAspectRatio(int key) {
        try {
            Comment comment = getCommentAt(key);
            // Same as setPosition, but reads the comment author's endpoint.
            if(comment != null && getHostActivity() != null && !StringUtils.isEmpty(comment.getAuthorEndpoint())) {
                Pair<String, String> pairValue = YoutubeParser.parseChannelUrl(comment.getAuthorEndpoint());

                if(pairValue != null && !StringUtils.isEmpty(pairValue.first) && !StringUtils.isEmpty(pairValue.second)) {
                    getHostActivity().setEnabled(true);
                    getHostActivity().showFolder(new Channel(pairValue.first, pairValue.second));
                }
            }
        }catch (Exception ignored) {}
    }


    @Override
    public void onResume() {
        loadIfNeeded();
    }

    private void loadIfNeeded() {
        // Starts a load only when attached, idle and able to load more; showLoadingOrEmpty picks a
        // reset or a draft row first.
        if (view != null && !loader.isRunning() && loader.canLoadMore()) {
            showLoadingOrEmpty();
            loader.load(view.getContext(), this , null);
        }
    }

    private boolean isSignedIn() {
        // True only for type 2 configs; onResult then inserts the root comment as the top row.
        return loader.getConfig().getType() == 2;
    }

    @Override
    public void setBrightness(int key) {

        if(view != null && getHostActivity() != null) {
            Comment comment = getCommentAt(key);
            // Comments without edit action data are ignored. The dialog is prefilled with the
            // current text and uses dialogCallback, which patches rows in place rather than
            // reloading.
            if(comment == null || StringUtils.isEmpty(comment.getEditActionData())) {
                return;
            }
            if(ActionHandler.isPermitted(view.getContext(), "update_comment")) {
                getHostActivity().refreshTheme();
            } else {
                    dialogHelper.showCommentDialog(view.getContext(), comment.getText(), true, comment.getCommentId(), null, view.getContext().getString(R.string.g3), comment.getEditActionData(), "update_comment", dialogCallback);
            }
        }
    }

    @Override
    public void onResult(CommentSection result) {
        if (view == null) {
            return;
        }

        // Header rows are rebuilt on each result: the root comment and reply input for type 2
        // threads, and the top-level input row when the section holds comments. Each one is
        // removed when its condition fails.
        clearLoadingState();
        if(isSignedIn()) {
            adapter.insertTopComment(loader.getConfig().getComment());
        }else {
            adapter.removePending();
        }
        if (isCommentEditable()) {
                adapter.insertComment(new app.extractor.model.HeaderInfo(
                        loader.getConfig().getComment().getReplyProfileImageUri(), loader.getConfig().getComment().getCreateReplyParams(), null, view.getContext().getString(R.string.am)));
        } else {
            adapter.removeDrafts();
        }
        if (isCommentListEnabled() && !AppUtils.isEmpty(loader.getResult().getComments())) {
            adapter.insertTop(buildCommentInput());
        }else
        {
            adapter.removeTopItems();
        }
        if(AppUtils.isEmpty(result.getComments())) {
            // The empty message shows only when the section reports no comments and the adapter
            // counts none. A custom message becomes the title with no description; otherwise
            // default title and description strings are used.
            if (loader.getResult().isNoComments() && adapter.countItems(false) == 0) {
                String scheme = !StringUtils.isEmpty(result.getCustomMessage()) ? result.getCustomMessage() : view.getContext().getString(R.string.kh);
                String description = StringUtils.isEmpty(result.getCustomMessage()) ? view.getContext().getString(R.string.c4) : null;
                view.bindResult(scheme, description, false, -99, false, null, false);
            }
            // With no comments, the input row goes to the view through addItemView instead of the
            // adapter.
            if (isCommentListEnabled() && AppUtils.isEmpty(loader.getResult().getComments()) && loader.getResult().isNoComments()) {
                view.addItemView(buildCommentInput());
            }
        }
        else {
            adapter.addAll(result.getComments());

            // needsRefresh is consumed once comment rows exist, so only the first non-empty result
            // after it is set scrolls to the bottom.
            if(adapter.countItems(false) > 0 && needsRefresh) {
                view.scrollToBottom();
                needsRefresh = false;
            }
        }
        view.saveResult();
    }

    @Override
    public void onPause() {
        cancelLoading();
    }

    private boolean isCommentListEnabled() {
        return true;
    }

    @Override
    public void stopPlayback() {
        if(view != null) view.reloadData();
    }

    @Override
    public void addListener(app.extractor.model.HeaderInfo option) {
        if(view == null) {
            return;
        }
        // The selected sort option is preset, defaulting to index 0 when none is selected; for
        // example, options [A, B selected, C] preset index 1.
        List<FilterOption > options = loader.getResult().getSortOptions();
        int index = 0;
        for(int s=0;s<options.size(); s++) {
            FilterOption filterOption = options.get(s);
            if(filterOption.isSelected()) {
                index = s;
                break;
            }
        }
        ChoiceModel<FilterOption> typeAdapterItems = new ChoiceModel<>();
        new ChoiceModelBuilder<FilterOption>(typeAdapterItems, view.getContext(), options,index , new ItemCallback<FilterOption>() {
            @Override
            public String getLabel(FilterOption item) {
                return item.getLabel();
            }

            @Override
            public void onItemSelected(FilterOption item, int index) {
                // Choosing an option resets the loader with initItems(false), empties the list and
                // reloads, passing the option's data to the loader.
                if (view != null) {
                    loader.clearError();
                    loader.initItems(false);
                    loader.cancel();
                    adapter.clear();
                    if (view != null) {
                        showLoadingOrEmpty();
                        loader.load(view.getContext(), CommentPresenter.this, item.getData());
                    }
                }
            }
        });
        new ChoiceDialogs<FilterOption>().show(typeAdapterItems);
    }

    @Override
    public void setMuted(boolean isMuted) {
        // Sets the scroll-to-bottom flag directly for the next result.
        needsRefresh = isMuted;
    }

    @Override
    public void removeListener(app.extractor.model.HeaderInfo info) {
        // Opens the new-comment dialog from a header row; null info is ignored. Type 2 threads
        // pass the root id, and type 1 lists use a quiet ReplyCallback that reloads after success.
        if (view != null && getHostActivity() != null && info != null) {
            if (ActionHandler.isPermitted(view.getContext(), "create_comment")) {
                getHostActivity().refreshTheme();
            } else {
                dialogHelper.showCommentDialog(view.getContext(), null, true, loader.getConfig().getType()==2 ? loader.getConfig().getComment().getCommentId() : null, "unknown", info.getUrl(), info.getName(), "create_comment",  new ReplyCallback(loader.getConfig().getType()==1));
            }
        }
    }

    @Override
    public void startPlayback() {
        if (view == null || view.getContext() == null) {
            return;
        }
        // Type 2 opens the root comment's thread and type 1 calls openLogin; other types do
        // nothing.
        switch (loader.getConfig().getType()) {
            case 2: new LoginNavigator().openCommentThread(view.getContext(), loader.getConfig().getMedia(), loader.getConfig().getComment());
                break;
            case 1: new LoginNavigator().openLogin(view.getContext(), loader.getConfig().getMedia());
                break;
        }
    }

    private void showLoadingOrEmpty() {
        if (view == null) {
            return;
        }
        // An empty list asks the view to reset; otherwise a draft row is appended after the
        // existing rows.
        if (adapter.size() == 0) {
            view.reset();
        } else {
            adapter.addDraft();
        }
    }

    @Override
    public void post(Runnable runnable) {
        // Runnables are dropped while detached.
        if(view != null) {
            view.runOnMainThread(runnable);
        }
    }
}
