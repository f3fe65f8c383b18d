/*
 * Connects a HomeView to a HomeTabsContract loader and a host MainView, acting as the view's
 * command handler and as the loader's callback target. start shows cached tabs at once or begins a
 * load, and the loader's callbacks post their view work through runOnUi. A held AdView channel
 * survives view changes until attachView(null) destroys it. Re-attaching a view shows that same
 * channel again. Host actions reach the host through the view's context, so they do nothing while
 * no view is attached.
 */
package app.home4;

import android.content.Context;

import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.List;

import ad.container.AdView;

import api.account.AccountPrefs;
import api.account.AccountSettings;

import app.analytics.ScreenTracker;
import app.analytics.AnalyticsEvents;

import app.main.contract.MainView;

import app.home.view.HomeView;

import app.hometabs.HomeTabsContract;
import app.hometabs.HomeTabsPresenter;


import soundcloud.model.ApiError;

import app.channel3.Channel;
import app.util2.AppUtils;

public class HomePresenter implements HomeTabsContract.View2, HomeCommands {

    /**
     * Null while detached, and the methods that use it check it first, so calls made after
     * detaching do nothing.
     */
    private HomeView view;
    /**
     * Keeps loaded tabs between start calls, which lets loadData show them again without a new
     * load.
     */
    private HomeTabsContract loader = new HomeTabsPresenter();
    private AdView channel;

    @Override
    public void attachView(HomeView view) {
        this.view = view;
        if (view != null){
            // Re-applying a held channel shows it in the new view and schedules the host's
            // progress to be hidden.
            if (channel != null){
                setChannel(channel);
            }
        } else {
            // Detaching destroys the channel, so a later attachView has nothing to reshow and
            // hasChannel returns false.
            if (channel != null) {
                channel.destroy();
                channel = null;
            }
        }
    }

    private int tabIndex;

    @Override
    public void setTabIndex(int index) {
        tabIndex = index;
    }

    @Override
    public int getTabIndex() {
        return tabIndex;
    }

    // The host screen is the context the view is attached to.
    private MainView getHost(){
        if (view != null){
            // The cast requires the view's context to implement MainView.
            return (MainView) view.getContext();
        }
        return null;
    }

    private void updateAccount(){
        if (view != null){
            AccountSettings account = AccountPrefs.loadSettings(view.getContext());
            boolean hasUser = account.hasUser();
            // Without a user, name and avatar are both null, so a signed-out account gives
            // showUser(false, null, null).
            String name = hasUser? account.getUser().getName() : null;
            String uri = hasUser? account.getUser().getImageLink() : null;
            view.showUser(hasUser, name, uri);
        }
    }

    private void trackFragmentResume(){
        // The screen is recorded only when the host's isEmpty returns false.
        if (view != null && getHost() != null && !getHost().isEmpty()) {
            Context context = view.getContext();
            ScreenTracker.trackScreen("Fragment Home", context);
        }
    }

    @Override
    public void onDataChanged() {

    }

    // Shows cached tabs if there are any, otherwise starts loading them.
    private void loadData(){
        if (view == null) return;
        // With cached tabs, the loader is re-attached to this presenter and the list is shown
        // without animation, and no new load starts.
        if (loader.getTabs() != null && loader.getTabs().size() > 0){
            view.clearItems();
            view.hideLoading();
            loader.attach(this);
            view.showList(loader.getTabs(), false);
        } else {
            // On an empty cache, the header stays disabled and loading stays visible until a
            // loader callback hides it.
            view.setHeaderEnabled(false);
            view.showLoading();
            loader.load(view.getContext(), this);
        }
    }

    @Override
    public void cancel() {
        if (loader != null){
            loader.cancel();
        }
        if (view != null){
            view.hideLoading();
        }
    }

    @Override
    public void reload() {
        // Cancelling, clearing and releasing before loading makes the new load start from an empty
        // cache. With no view, nothing loads until the next start.
        loader.cancel();
        loader.clearTabs();
        loader.release();
        if (view != null) {
            view.showLoading();
            loader.load(view.getContext(), this);
        }
    }

    @Override
    public void onLoadStarted() {
        if (view != null){
            // Before the real tabs arrive, a two-item placeholder list is shown.
            view.runOnUi(this::showMenu);
        }
    }

    @Override
    public void onTabsLoaded(final List<Channel> items, boolean error) {
        if (view != null) {
            // A failed load still shows the given items but without animation, since animate is
            // passed as !error.
            view.runOnUi(() -> showItems(items, error));
        }
    }

    @Override
    public void refreshPage() {
        if (getHost() != null){
            getHost().refreshTheme();
        }
    }

    private void refreshHost(){
        if (getHost() != null){
            getHost().hideProgress();
        }
    }

    @Override
    public void setChannel(AdView channel) {
        this.channel = channel;
        if (view != null){
            view.showChannel(channel);
            // Hiding the host's progress is posted 10 ms later rather than done directly.
            view.postDelayed(this::refreshHost, 10);
        }
    }

    @Override
    public void bindChannel(int position, AdView channel){
    }

    @Override
    public boolean hasChannel() {
        return channel != null;
    }

    private void hideLoading(){
        if (view != null){
            view.hideLoading();
        }
    }

    private void showItems(List<Channel> data, boolean error){
        if (view != null){
            view.hideLoading();
            view.showList(data, !error);
        }
    }

    private void showMenu(){
        if (view != null){
            view.hideLoading();
            List<Channel> items = new ArrayList<>();
            // The placeholder titles come from string resources, and the list is replaced when
            // onTabsLoaded delivers the tabs.
            items.add(Channel.createTypeThree(getFirstTabTitle()));
            items.add(Channel.createTypeFour(getSecondTabTitle()));
            view.showList(items, false);
        }
    }

    @Override
    public void start() {
        // Starts the data first, then fills in the account details.
        loadData();
        updateAccount();
    }

    @Override
    public void openFromBrowser() {
        if (getHost() != null){
            AnalyticsEvents.logBrowserOpened("from_browser_icon");
            getHost().setSubtitle(null);
        }
    }

    @Override
    public void showHomeTab() {
        if (view != null && getHost() != null) {
            getHost().dismiss();
        }
    }

    @Override
    public void openHome() {
        if (getHost() != null){
            getHost().showDialog(null, false, false, true);
        }
    }

    @Override
    public String getFirstTabTitle() {
        // With no view, each tab title falls back to an empty string.
        return view != null? view.getContext().getString(R.string.ik) : "";
    }

    @Override
    public String getSecondTabTitle() {
        return view != null? view.getContext().getString(R.string.su) : "";
    }

    @Override
    public String getLocalTabTitle() {
        return view != null? view.getContext().getString(R.string.s0) : "";
    }

    @Override
    public boolean isLocalTabEnabled(Context context) {
        // A null context falls back to the view's context, and with neither the local tab is off.
        // Otherwise it is on only when the saved settings hold a user.
        if (context == null){
            context = view == null? null : view.getContext();
        }
        if (context == null){
            return false;
        }
        AccountSettings account = AccountPrefs.loadSettings(context);
        return account != null && account.hasUser();
    }

    @Override
    public void hideMenu() {
        if (view != null){
            MainView host = getHost();
            if (host != null) {
                host.finish2();
            }
        }
    }

    @Override
    public void onResult(ApiError result) {
        // Every result, error or not, only hides the loading indicator.
        if (view != null){
            view.runOnUi(this::hideLoading);
        }
    }

    @Override
    public void logError(int page, String url) {
        // Opens the url through AppUtils.openLink, which needs no attached view.
        AppUtils.openLink(url);
    }

    @Override
    public void onPageError(int index) {
        if (getHost() != null){
            getHost().showEmptyView();
        }
    }

    @Override
    public void onRefresh() {
        if (getHost() != null){
            getHost().refreshTheme();
        }
    }

    @Override
    public void onResume() {
        // Resuming only records the screen view and does not reload data.
        trackFragmentResume();
    }
}
