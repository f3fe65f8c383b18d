package app.adapter5;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.dalmera.rubbit.R;

import java.util.List;

import app.main.contract.MainView;
import app.media3.MediaContainer;
import app.service.option.ApiResponse;
import app.service.option.ErrorInfo;
import app.service.option.ServiceOption;
import app.service.option.ToggleServiceOption;
import app.util2.AppUtils;
import extractor.youtube.YoutubeLoginProvider;

/**
 * Runs the site's service options for a listed item (its menu, a like, a comment, a playlist
 * change) and shares items through the main screen.
 */
public class ActionHandler {

    /**
     * What the screen hands over: where to post UI work, its main view, and what to do when an
     * option went through, failed, or took the item out of the list.
     */
    public abstract static class ActionCallback {
        public abstract void post(Runnable runnable);

        public MainView getMainView() {
            return null;
        }

        public void onSuccess() {
        }

        public void onError() {
        }

        public void onRemove() {
        }
    }

    private static final int SHARE_ITEM_ID = -1;

    /**
     * The item's menu at the anchor: its service options, then Share. A toggle flips when it went
     * through; a button option takes the item out of the list.
     */
    public void show(View anchor, MediaContainer item, Context context, ActionCallback callback) {
        List<ServiceOption> options = getOptions(item);
        PopupMenu menu = new PopupMenu(context, anchor);
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                menu.getMenu().add(Menu.NONE, i, i, resolveSubtitle(options.get(i), context));
            }
        }
        menu.getMenu().add(Menu.NONE, SHARE_ITEM_ID, Menu.CATEGORY_SECONDARY, R.string.pr);
        menu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == SHARE_ITEM_ID) {
                share(item, callback.getMainView());
                return true;
            }
            ServiceOption option = options.get(menuItem.getItemId());
            execute(option, context, new ActionCallback() {
                @Override
                public void post(Runnable runnable) {
                    callback.post(runnable);
                }

                @Override
                public MainView getMainView() {
                    return callback.getMainView();
                }

                @Override
                public void onSuccess() {
                    if (option.getType() == 2) {
                        ToggleServiceOption toggle = option.getToggleServiceOption();
                        toggle.setToggled(!toggle.isToggled());
                    } else {
                        callback.onRemove();
                    }
                    callback.onSuccess();
                }

                @Override
                public void onError() {
                    callback.onError();
                }
            });
            return true;
        });
        menu.show();
    }

    /**
     * Sends the option to the site (after a confirmation when the site asks for one). A failure
     * shows a toast before onError.
     */
    public void execute(ServiceOption option, Context context, ActionCallback callback) {
        new ServiceRequester().request(context, option, new ServiceRequester.ResultCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse result) {
                if (result.getStatus()) {
                    callback.onSuccess();
                    return;
                }
                ErrorInfo error = result.getError();
                String message = error == null ? null : error.getMessage();
                if (error != null && error.getCode() == 1) {
                    message = context.getString(R.string.kp);
                } else if (AppUtils.StringUtils.isEmpty(message)) {
                    message = context.getString(R.string.gb);
                }
                ToastUtils.showShort(context, message);
                callback.onError();
            }

            @Override
            public void onDeferred(Runnable runnable) {
                callback.post(runnable);
            }
        });
    }

    /**
     * Shares the item's page address through the main screen's share sheet.
     */
    public void share(MediaContainer item, MainView mainView) {
        String url = getPageUrl(item);
        if (mainView != null && !AppUtils.StringUtils.isEmpty(url)) {
            mainView.showTitle(url);
        }
    }

    /**
     * The label an option shows: a button's title (its subtext when untitled), a toggle's title
     * for its current state.
     */
    public static String resolveSubtitle(ServiceOption option, Context context) {
        switch (option.getType()) {
            case 1:
                if (!AppUtils.StringUtils.isBlank(option.getButtonServiceOption().getTitle())) {
                    return option.getButtonServiceOption().getTitle();
                }
                if (!AppUtils.StringUtils.isBlank(option.getButtonServiceOption().getSubtext())) {
                    return option.getButtonServiceOption().getSubtext();
                }
                break;
            case 2:
                ToggleServiceOption toggle = option.getToggleServiceOption();
                return toggle.isToggled() ? toggle.getToggledTitle() : toggle.getDefaultTitle();
        }
        return context.getString(R.string.bd);
    }

    /**
     * True when the action needs a signed-in account and there is none: the caller then sends
     * the user to sign in instead.
     */
    public static boolean isPermitted(Context context, String action) {
        return !new YoutubeLoginProvider().getLoginInfo().isLoggedIn();
    }

    private static List<ServiceOption> getOptions(MediaContainer item) {
        switch (item.getType()) {
            case 0:
                return item.getMediaWrapper().getOptions();
            case 1:
                return item.getMediaListWrapper().getOptions();
            case 2:
                return item.getUploaderWrapper().getOptions();
        }
        return null;
    }

    private static String getPageUrl(MediaContainer item) {
        switch (item.getType()) {
            case 0:
                return item.getMediaWrapper().getMedia().getWebPageUrl();
            case 1:
                return item.getMediaListWrapper().getMediaList().getWebPageUrl();
            case 2:
                return item.getUploaderWrapper().getUploader().getWebPageUrl();
        }
        return null;
    }
}
