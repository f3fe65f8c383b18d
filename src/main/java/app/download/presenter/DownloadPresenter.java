/*
 * Implements DownloadContract by forwarding each call to the GalleryView and MainView the host
 * supplies, null-checking the downloader and the attached PickerView so calls without them do
 * nothing. The ItemListImpl is created once, seeded with the downloader's photos in the
 * constructor, and wired to the view's adapter in attachView; release unwires it. startDownload,
 * refresh and restartDownload all call createPhoto and then hideLoading, with restart passing true
 * as the last flag and the other two false.
 */
package app.download.presenter;

import android.content.Context;

import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.List;

import app.main.contract.MainView;

import app.picker.PickerView;

import app.gallery.list.ItemList;
import app.gallery.list.ItemListImpl;

import app.browser.web.BrowserView;

public class DownloadPresenter implements DownloadContract {
    private final DownloadHost host;
    private PickerView view;
    /**
     * Lives as long as the presenter; index edits go straight to it and reach a view only while a
     * listener is set, between attachView and release.
     */
    private final ItemList adapter = new ItemListImpl();

    public DownloadPresenter(DownloadHost host) {
        this.host = host;
        // Photos are read only here; with no downloader at construction the adapter stays empty,
        // as nothing in this class loads it again.
        if (host.getDownloader() != null) {
            adapter.setItems(host.getDownloader().getPhotos());
        }
    }

    /**
     * Null-safe, so addTask and reset call it without checking the downloader themselves; it
     * forwards to the downloader's showLoading.
     */
    private void hideLoading() {
        if (host.getDownloader() != null) {
            host.getDownloader().showLoading();
        }
    }

    @Override
    public void startDownload() {
        if (host.getDownloader() != null) {
            host.getDownloader().createPhoto("", true, false);
            hideLoading();
        }
    }

    @Override
    public void setMode(int mode) {
        if (host.getDownloader() != null) {
            // On page 1 the loading call is made before the column count changes; on other pages
            // only setColumnCount runs.
            if (host.getDownloader().getCurrentPage() == 1) {
                hideLoading();
            }

            host.getDownloader().setColumnCount(mode);
        }
    }

    @Override
    public void insertItem(int index, BrowserView browserView) {
        adapter.replaceItem(index, browserView);
    }

    @Override
    public void reset() {
        hideLoading();
    }

    @Override
    public void showMenuItems() {
        // Options are offered only when the host is ready and a view is attached; the three string
        // ids are passed in this fixed order.
        if (host.isReady() && view != null) {
            List<Integer> items = new ArrayList<>();
            items.add(R.string.ah);
            items.add(R.string.ag);
            items.add(R.string.d6);
            view.showOptions(items);
        }
    }

    @Override
    public MainView getDownloadService() {
        return host.getDownloadService();
    }

    @Override
    public void release() {
        // The selection is cleared before goBack; view is nulled so later callbacks skip it, and
        // the adapter listener is dropped so list edits stop reaching the released view.
        if (getDownloadService() != null) {
            getDownloadService().clearSelection();
            getDownloadService().goBack();
        }
        if (view != null) {
            view.release();
            view = null;
        }
        adapter.setListener(null);
    }

    @Override
    public void cancelTask() {
        if (host.getDownloader() != null) {
            host.getDownloader().enableSharing();
            hideLoading();
        }
    }

    @Override
    public void updateState(int state) {
        if (view != null) {
            view.setCount(state);
        }
    }

    @Override
    public void removeItem(int index) {
        adapter.removeItem(index);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean isReady() {
        return host.isReady();
    }

    @Override
    public void addTask(BrowserView browserView) {
        if (host.getDownloader() != null) {
            host.getDownloader().selectTab(browserView);
        }
        hideLoading();
    }

    @Override
    public void restartDownload() {
        if (host.getDownloader() != null) {
            host.getDownloader().createPhoto("", true, true);
            hideLoading();
        }
    }

    @Override
    public void addItemAt(BrowserView galleryInfo, int index) {
        this.adapter.insertItem(galleryInfo, index);
    }

    @Override
    public void refresh() {
        if (host.getDownloader() != null) {
            host.getDownloader().createPhoto("", true, false);
            hideLoading();
        }
    }

    @Override
    public void onResume() {
        if (view != null) {
            view.onResume();
        }

        if (getDownloadService() != null) {
            getDownloadService().openSettings();
        }
    }

    @Override
    public void onPause() {
        if (view != null) {
            view.onPause();
        }
    }

    @Override
    public void attachView(PickerView view) {
        // The view must not be null: the listener line dereferences it even when there is no
        // downloader. The current page goes to setCount, the same method updateState uses.
        this.view = view;
        if (host.getDownloader() != null) {
            this.view.setCount(host.getDownloader().getCurrentPage());
            this.view.showContent(host.getDownloader().getPhotoCount());
        }
        adapter.setListener(this.view.getAdapter());
    }

    @Override
    public void showTask(BrowserView browserView) {
        if (host.getDownloader() != null) {
            if (host.getDownloader().getCurrentPage() == 1) {
                hideLoading();
            }
            if ((host.getDownloader() != null)) {
                host.getDownloader().closeTab(browserView);
            }
        }
    }

    @Override
    public ItemList getAdapter() {
        return adapter;
    }

    @Override
    public Context getContext() {
        return host.getContext();
    }

    @Override
    public void onGlobalLayout() {
        if (view != null && host.isReady()) {
            // While the view reports more items the value passed is 0; once hasMoreItems is false
            // it is 2.
            view.disableOverScroll(view.hasMoreItems() ? 0 : 2);
        }
    }

}
