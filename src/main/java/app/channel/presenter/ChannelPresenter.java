/*
 * Drives a tabbed channel page view from an UploadPresenter built from a Channel, and receives its
 * results through onOptions and onResult. onResume starts a load when no tabs are cached, and
 * releaseResources starts one after clearing the cache; otherwise cached options rebuild the tabs
 * without loading. onPause cancels work and saves the pager position in lastPosition, which
 * resetPosition restores only if it is still a valid tab index. A bound AdView is kept across view
 * detach and reattach, and it is destroyed when the view is set to null.
 */
package app.channel.presenter;

import android.app.Activity;

import com.dalmera.rubbit.R;

import ad.container.AdView;

import app.adapter5.LoginNavigator;

import app.analytics.AnalyticsEvents;
import app.analytics.ScreenTracker;

import app.channel.ChannelHeader;

import app.feed.ErrorInfo;

import app.main.contract.MainView;

import app.media3.Channel;

import app.presenter.upload.UploadContract;
import app.presenter.upload.UploadPresenter;

import app.ui.tabs.MainPageView;

import app.util2.AppUtils.StringUtils;
import app.util2.AppUtils;

public class ChannelPresenter implements UploadContract.Callback, TabPresenter {
    /**
     * -99 means no saved position; onPause stores the pager index and resetPosition consumes it.
     */
    private int lastPosition = -99;
    private MainPageView view;
    private AdView adView;
    private final UploadContract presenter;
    private void resetPosition() {
        try {
            // Example: a saved 2 with three tabs restores page 2 without animation, while a saved
            // 3 or -99 is skipped. Any exception, such as from missing options, is swallowed and
            // leaves lastPosition unchanged.
            if (lastPosition >= 0 && lastPosition < presenter.getOptions().getTabs().size()) {
                view.setCurrentPosition(lastPosition, false);
            }
            lastPosition = -99;
        } catch (Exception e) {}
    }
    private void trackChannelDetail() {
        // Screen tracking happens only when a view is attached and its MainView is not empty.
        if (view != null && mainView() != null && !mainView().isEmpty()) {
            ScreenTracker.trackScreen("Fragment Channel Detail", view.getContext());
        }
    }
    private MainView mainView() {
        // The view's context must be a MainView; any other context type makes this cast throw.
        return view != null ? (MainView) view.getContext() : null;
    }
    public ChannelPresenter(Channel upload) {
        presenter = new UploadPresenter(upload);
    }

    @Override
    public void runOnMainThread(Runnable function) {
        // With no view attached, the task is dropped rather than queued.
        if (view != null) {
            view.post(function);
        }

    }

    @Override
    public void clearSelection() {
        if (view != null && view.getContext() != null) {
            // Navigates through LoginNavigator with the current uploader and options; nothing
            // happens until a view with a context is attached.
            new LoginNavigator().navigate(view.getContext(), presenter.getUploader(),
                    presenter.getOptions());
        }
    }

    @Override
    public void attachView(MainPageView view) {
        this.view = view;
        // Attaching sets the uploader title only when it is non-empty and re-adds a previously
        // bound ad; passing null detaches and destroys that ad so it is not reused.
        if (view != null) {
            String uploadTitle = presenter.getUploader().getTitle();
            if (!StringUtils.isEmpty(uploadTitle)) {
                view.setTitle(uploadTitle);
            }
            if (adView != null) {
                bindTab(adView);
            }
        } else {
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
        }
    }

    @Override
    public void releaseResources() {
        // Cancels and clears the cached options and result, then, if a view is attached, starts a
        // fresh load with this presenter as its callback.
        presenter.cancel();
        presenter.clearOptions();
        presenter.clearResult();
        if (view != null) {
            view.hideLoading();
            presenter.load(view.getContext(), ChannelPresenter.this);
        }
    }

    @Override
    public void showChannelDetail() {
        if (mainView() != null) {
            mainView().dismiss();
        }
    }

    @Override
    public void closeActivity() {
        if (view != null) {
            ((Activity) view.getContext()).onBackPressed();
        }
    }

    @Override
    public void onChannelSelected(int position) {
        if (mainView() != null) {
            mainView().showEmptyView();
        }
    }

    @Override
    public void openUrl(int position, String url) {
        AppUtils.openLink(url);
    }

    @Override
    public void showBrowserIcon() {
        if (mainView() != null) {
            mainView().showDialog(null, true, false, true);
        }
    }

    @Override
    public void onTabChanged(int position, AdView adView) {

    }

    @Override
    public void loadChannels() {
        if (mainView() != null) {
            AnalyticsEvents.logBrowserOpened("from_browser_icon");
            mainView().setEnabled(false);
        }
    }
    @Override
    public void bindTab(AdView adView) {
        // Stored first, so attachView can re-add the ad after the view is reattached.
        this.adView = adView;
        if (view != null) {
            view.addItemView(adView);
            // hideProgress runs through the view's message queue 10 ms after the ad is added.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mainView() != null) {
                        mainView().hideProgress();
                    }
                }
            }, 10);
        }
    }
    @Override
    public ChannelHeader getChannelList() {
        return presenter.getOptions();
    }
    // UI Callback Start
    @Override
    public void onOptions(ChannelHeader options) {
        if (view != null) {
            view.showLoading();
            // Passes true here, where onResume passes false for cached tabs.
            view.setItems(options.getTabs(), true);
            String uploadTitle = options.getUploader().getTitle();
            view.setTitle(uploadTitle);
        }
    }

    @Override
    public void onResult(ErrorInfo errorInfo) {
        if (view != null) {
            view.showLoading();
            String title = null;
            String content = null;
            int icon = -99;
            boolean showRetry = false;
            boolean showMenu = false;
            // Only codes 1 and 2 fill the state; any other code shows content with no title or
            // text, icon -99, and no retry or menu. Example: code 2 gives a title with retry and
            // menu shown but no description.
            switch (errorInfo.getCode()) {
                case 1:
                    title = view.getContext().getString(R.string.kp);
                    content = view.getContext().getString(R.string.kq);
                    icon = R.drawable.ds;
                    showRetry = true;
                    break;
                case 2:
                    title = view.getContext().getString(R.string.t9);
                    showRetry = true;
                    showMenu = true;
                    break;
            }
            view.showContent(title, content, false, icon, showRetry, null, showMenu);
        }
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.cancel();
        }
        if (view != null) {
            view.showLoading();
            // Saved so that onResume can return to the same page through resetPosition.
            lastPosition = view.getPagerPosition();
        }
    }

    @Override
    public void onResume() {
        trackChannelDetail();
        if (view == null) {
            return; // the view hasn't attached yet
        }
        // Cached non-empty tabs are redrawn and the saved page restored; otherwise the tabs are
        // hidden and the options are loaded again.
        if (presenter.getOptions() != null && presenter.getOptions().getTabs() != null
                && presenter.getOptions().getTabs().size() > 0) {
            view.clearContent();
            view.showLoading();
            view.setItems(presenter.getOptions().getTabs(), false);
            resetPosition();
        } else {
            view.setTabsVisible(false);
            view.hideLoading();
            presenter.load(view.getContext(), ChannelPresenter.this);
        }
    }

}
