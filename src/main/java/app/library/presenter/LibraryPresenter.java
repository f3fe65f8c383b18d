/*
 * Drives the library screen: builds an item list of an account header plus three menu entries,
 * loads playlists through a LibraryLoader, and routes clicks from the attached HostCallbacks to
 * the MainView activity. start() rebuilds the list and, when no type-4 entry is present, inserts a
 * placeholder and starts a fresh load. onLibraryLoaded then appends the playlists. Choosing a sort
 * tab marks the matching filter selected and reloads, so the loader requests that filter's
 * continuation. The view is null after detach, and several methods return early then.
 */
package app.library.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.ActivityPreferences;

import java.util.ArrayList;
import java.util.List;

import api.account.AccountPrefs;
import api.account.AccountSettings;
import api.account.UserProfile;

import app.adapter5.ToastUtils;
import app.analytics.ScreenTracker;
import app.items.DefaultItemStore;
import app.items.ItemStore;
import app.library.loader.BaseLibraryLoader;
import app.library.loader.LibraryLoader;
import app.main.contract.MainView;
import app.media3.Channel;
import app.media3.MediaBundle;
import app.media3.MediaList;
import app.message.Ref;
import app.ui.host.HostCallbacks;
import app.youtube.model.ErrorStatus;
import app.youtube.model.PlaylistsPayload;
import app.youtube.model.SortFilter;

import common.data.AccountInfo;
import common.data.Item;
import common.data.Selection;

import config.ConfigBusHelper;


import signin.SignInHelper;

import youtube.parser.YoutubeParser;
import app.util2.AppUtils;

public class LibraryPresenter implements LibraryView, LibraryLoader.Callback {
    /**
     * Host fragment, null after attachView(null). Its context is cast to MainView and to Activity.
     */
    private HostCallbacks view;
    private ItemStore list = new DefaultItemStore();
    private LibraryLoader loader = new BaseLibraryLoader();


    /**
     * Reads the saved account settings and wraps the user's details in an account header
     * selection. With no signed-in user, all three fields stay null.
     */
    private  Selection createAccountItem() {
        AccountSettings settings = AccountPrefs.loadSettings(view.getContext());
        String email = null;
        String img = null;
        String name = null;
        if(settings.getUser() != null) {
            email = settings.getUser().getName();
            name = settings.getUser().getEmail();
            img = settings.getUser().getImageLink();
        }
        AccountInfo info = new AccountInfo();
        info.setEmail(email);
        info.setDisplayName(name);
        info.setToken(img);
        return new Selection(info);
    }

    /**
     * The Item codes 1, 3 and 4 set here are the cases onItemClick switches on. setCount receives
     * a drawable resource here, not a count.
     */
    private  List<Selection> createMenuItems() {
        List<Selection> items = new ArrayList<>();
        Item item = new Item(1);
        item.setTitle(getString3(R.string.ud));
        item.setCount(R.drawable.eg);
        items.add(new Selection(item));
        item = new Item(3);
        item.setTitle(getString3(R.string.ue));
        item.setCount(R.drawable.eh);
        items.add(new Selection(item));
        item = new Item(4);
        item.setTitle(getString3(R.string.bb));
        item.setCount(R.drawable.dp);
        items.add(new Selection(item));
        return items;
    }

    /**
     * Only records a screen view, and only when a host is attached and the activity view is not
     * empty.
     */
    private void checkAccount() {
        if(this.view == null || this.getActivityView() == null || this.getActivityView().isEmpty())
            return;
        ScreenTracker.trackScreen("Fragment Youtube Account Settings", this.view.getContext());
    }

    /**
     * Returns null when detached, and refreshItems then passes that null to replaceItems.
     */
    private List<Selection> buildItems() {
        if(view == null)
            return null;
        List<Selection> items = new ArrayList<>();
        items.add(createAccountItem());
        items.addAll(createMenuItems());
        return items;
    }

    /**
     * Resolves a child row to its page reference only for a type-4 group whose child Ref has kind
     * 1. Every other combination yields null, which onSubItemClick treats as a no-op.
     */
    private MediaBundle findMenuItem(int group, int child) {
        Selection item = list.getItem(group);
        if(item.getType() == 4) {
            Ref ref = item.getPayload().getInfo().getItem(child);
            if(ref.getKind() == 1) {
               return ref.getPageRef();
            }
        }
        return null;
    }

    /**
     * Assumes the host's context is an activity that implements MainView, otherwise the cast
     * throws.
     */
    private MainView getActivityView() {
        if(view != null) {
            return (MainView) view.getContext();
        }
        return null;
    }

    /**
     * Falls back to an empty title when detached.
     */
    private String getString3(int text) {
        if(view != null) {
            return view.getContext().getString(text);
        }
        return "";
    }

    /**
     * Opens the fixed WL playlist in the main view, titled with the same string as the second menu
     * entry.
     */
    private void openWatchLater() {
        if(getActivityView() != null) {
            MediaList mediaList = new MediaList("WL", "https://www.youtube.com/playlist?list=WL");
            mediaList.setTitle(getString3(R.string.ue));
            getActivityView().setAdapterListener(mediaList);
        }
    }

    /**
     * Cancelling and then clearing both the payload and the error forces a request from the
     * initial feed. It also keeps an older task's result from arriving after the new load starts.
     */
    private void loadAccount() {
        loader.cancel();
        loader.clearResult();
        loader.clearLoaded();
        loader.load(view.getContext(),this);
    }

    private void refreshItems() {
        list.replaceItems(buildItems());
    }

    @Override
    public void start() {
        refreshItems();
        // A type-4 entry means playlists are already present, so resuming does not reload.
        // Otherwise any type-3 item is removed and a placeholder is added before loading.
        Selection selection = list.findByType(4);
        if(selection == null){
            list.removeByType(3);
            list.addNewItem();
            loadAccount();
        }
    }

    @Override
    public void onLibraryLoaded(PlaylistsPayload mChannelVideos) {
        // refresh() runs on both success and error, and here it runs before the playlists are
        // appended.
        list.refresh();
        list.addItem(mChannelVideos.getPlaylists());
    }


    @Override
    public void onLoadError(ErrorStatus result) {
        list.refresh();
    }

    @Override
    public void goBack() {
        if(view != null && view.getContext() != null)
            ((Activity)view.getContext()).onBackPressed();
    }

    @Override
    public ItemStore getItems() {
        return list;
    }

    @Override
    public void runOnUiThread(Runnable act) {
        // With no host attached, posted results are discarded.
        if(view == null)
            return;
        this.view.postToMainThread(act);
    }

    @Override
    public void onItemClick(int index) {
        if(view == null || getActivityView() == null) {
            return;
        }
        Item item = list.getItem(index).getItem();
        // Only codes 1, 3 and 4 act. Any other code falls into default and does nothing.
        switch (item.getCode()) {
            case 1: {
                getActivityView().showProgress();
                break;
            }
            case 3: {
                openWatchLater();
                break;
            }
            case 4: {
                view.getContext().startActivity(new Intent(view.getContext(),ActivityPreferences.class));
                break;
            }
            default:break;
        }
    }

    @Override
    public void onSubItemClick(int gr, int pos) {
        MediaBundle bundle = findMenuItem(gr,pos);
        if(bundle == null)
            return;
        MediaList mediaList = bundle.getMediaList();
        if(getActivityView() != null) {
            getActivityView().setAdapterListener(mediaList);
        }
    }

    @Override
    public void onSubItemMenu(int index, int pos, View view) {

    }

    @Override
    public void onSignIn() {
        // Sign-in is delegated to the host's refresh().
        if(view != null)
            view.refresh();
    }

    @Override
    public void openAccountSettings() {
        // Needs an attached view. Returns without action when there is no signed-in user or the
        // profile has no channel id.
        AccountSettings accountSettings = AccountPrefs.loadSettings(view.getContext());
        UserProfile profile = accountSettings.getUser();
        if(getActivityView() == null || profile == null || AppUtils.StringUtils.isEmpty(profile.getChannelId()))
            return;
        Channel channel = new Channel(profile.getChannelId(), YoutubeParser.buildChannelUrl(profile.getChannelId()));
        getActivityView().showFolder(channel);
    }

    @Override
    public void onTabSelected(int pos) {
        // Replaces any shown playlists entry with a placeholder before reloading.
        this.list.removeByType(4);
        this.list.addNewItem();
        List<SortFilter> filters = loader.getLibrary().getPlaylists().getSortFilters();
        // Exactly the filter at pos ends up selected: pos 1 of three filters gives false, true,
        // false. Unlike loadAccount, the payload is kept, so buildRequestArgs sends that filter's
        // continuation.
        for (int i =0; i < filters.size(); i++) {
            filters.get(i).setSelected(i == pos);
        }
        loader.cancel();
        loader.clearLoaded();
        loader.load(view.getContext(),this);
    }


    @Override
    public void attachView(HostCallbacks callbacks) {
        // Passing null detaches: the store's listener is cleared but the loader is not cancelled,
        // so a pending result is dropped by runOnUiThread.
        this.view =callbacks;
        if(view != null) {
            list.setItems(view.getImageLoader(), buildItems());
        }else {
            list.setListener(null);
        }
    }

    @Override
    public void onResume() {
        checkAccount();
    }

    @Override
    public void refreshAccount(boolean full) {
        if (view != null) {
            // Stops the config bus before sign-in. The listener shows a success toast and
            // refreshes the main view, or picks the failure message by network availability, and
            // ignores results once detached.
            ConfigBusHelper.getInstance().stop();
            SignInHelper.Callback listener = new SignInHelper.Callback() {
                @Override
                public void onFinished(boolean success) {
                    if (view == null) {
                        return;
                    }
                    if (success) {
                        ToastUtils.showShort(view.getContext().getApplicationContext(), R.string.qx);
                        if(getActivityView() != null) {
                            getActivityView().refreshView();
                        }
                    } else {
                        boolean hasNetwork = AppUtils.NetworkUtils.isNetworkAvailable(view.getContext());
                        int stringId = hasNetwork ? R.string.gb : R.string.kp;
                        ToastUtils.showShort(view.getContext(),stringId);
                    }
                }

                @Override
                public void postToUi(Runnable act) {
                    if(view != null)
                        view.postToMainThread(act);
                }
            };
            SignInHelper helper = new SignInHelper();
            helper.requestSignIn(view.getContext(), full, listener);
        }
    }
}
