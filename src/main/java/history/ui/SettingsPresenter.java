/*
 * Coordinates a paged, searchable history list shown in a dialog that may or may not be attached.
 * A PagedHistorySource loads pages and gets its DAO back through getDao, while an ItemListAdapter
 * holds the displayed rows, and each page from the loader is appended to that model. attachDialog
 * attaches the dialog later and connects the model to the dialog's adapter. Every call on the
 * dialog is guarded by a null check.
 */
package history.ui;

import android.content.Context;

import app.adblock.WebUtils;
import app.adapter.ItemList;
import app.adapter.ItemListAdapter;
import app.gallery.view.GalleryView;
import app.list8.SitesView;
import app.main.contract.MainView;
import history.data.HistoryDao;
import history.data.HistoryItem;
import history.paging.PagedHistorySource;
import history.paging.PagedSource;

public class SettingsPresenter implements PagedSource.HistoryDaoProvider, SettingsView {

    /**
     * Built with this presenter as its DAO provider, so it calls back into getDao.
     */
    private final PagedSource loader;

    private PresenterHost view;
    private SitesView dialog;
    private ItemList listModel;

    public SettingsPresenter(PresenterHost view) {
        this.view = view;
        loader = new PagedHistorySource(this);
        listModel = new ItemListAdapter(view.getContext());

    }

    /**
     * Shared by addItem and removeItem. It reloads the loader at the position, drops that row from
     * the model, and shows the empty view once the loader holds zero items.
     */
    private void addItemInternal(int position, String url) {
        loader.reload(position, url);
        listModel.removeItem(position);
        if (dialog != null && loader.getCount() == 0) {
            dialog.setEmptyVisible(true);
        }
    }

    private void refreshItems() {
        listModel.addItems(loader.nextPage());
    }

    /**
     * The query is set first so that getCount reflects the filtered results. If there are matches,
     * the model is reset with false and refilled from nextPage; otherwise it is reset with true
     * and nothing is loaded.
     */
    private void applyFilter(String query) {
        loader.setQuery(query);
        if (loader.getCount() > 0) {
            listModel.resetItems(false);
            refreshItems();
        } else {
            listModel.resetItems(true);
        }
    }

    @Override
    public HistoryDao getDao() {
        if (view.getPresenterHost() != null) {
            return view.getPresenterHost().getPresenter();
        }
        return null;
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.clearAdapter();
            dialog = null;
        }
        loader.cancel();
        listModel.setListener(null);
    }

    @Override
    public boolean handleBackPress() {
        if (dialog != null) {
            dialog.showList();
        }
        return false;
    }

    @Override
    public void onSettingsLoaded() {
        if (dialog != null) {
            dialog.showList();
        }
        if (view.getPresenterHost() != null) {
            view.getPresenterHost().refreshMenu();
        }
    }

    @Override
    public void toggleSelectAll() {
        if (loader.getCount() == 0) {
            if (dialog != null) {
                dialog.setEmptyVisible(true);
            }
        } else if (dialog != null) {
            dialog.setEmptyVisible(false);
            refreshItems();
        }
    }

    @Override
    public void onItemSelected(HistoryItem item) {
        if (dialog != null) {
            dialog.showList();
        }
        if (view.getPresenterHost() != null) {
            view.getPresenterHost().setTitle(item.getUrl());
            view.getPresenterHost().refreshMenu();
        }
    }

    @Override
    public void refreshList() {
        refreshItems();
    }

    @Override
    public void attachDialog(SitesView dialog) {
        this.dialog = dialog;
        listModel.setListener(dialog.getAdapter());
    }

    @Override
    public void addItem(int position, String item) {
        addItemInternal(position, item);
    }

    @Override
    public void handlePermission(boolean clearCookies, boolean clearData) {
        if (clearCookies) {
            if (view.getContext() != null) {
                WebUtils.clearCookies(view.getContext());
            }
            WebUtils.clearWebStorage();
        }
        if (clearData) {
            if (view.getContext() != null && view.getPresenterHost() != null) {
                WebUtils.clearWebData(view.getContext(), view.getPresenterHost().getPresenter());
            }
            if (dialog != null) {
                dialog.setEmptyVisible(true);
            }
        }
    }

    @Override
    public void showLoading() {
        if (dialog != null) {
            dialog.showFilterDialog();
        }
    }

    @Override
    public void clearSearch() {
        if (dialog != null) {
            dialog.clearSearchText("");
            dialog.setClearVisible(false);
            applyFilter("");
            dialog.showList();
        }
    }

    @Override
    public void onSearchChanged(String query) {
        if (query.length() > 0) {
            if (dialog != null) {
                dialog.setClearVisible(true);
            }
        } else {
            if (dialog != null) {
                dialog.setClearVisible(false);
            }
        }
        applyFilter(query);
    }

    @Override
    public ItemList getSearchModel() {
        return listModel;
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.showList();
        }
    }

    @Override
    public void removeItem(int position, String item) {
        addItemInternal(position, item);
    }

    @Override
    public void onDestroy() {
        loader.onDestroy();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        if (view.getPreferences() != null) {
            view.getPreferences().openSettings();
        }
    }

    /**
     * Supplies the context and the host views; the results of getPresenterHost and getPreferences
     * are null-checked before each use.
     */
    public interface PresenterHost {

        public Context getContext();

        public MainView getPreferences();

        public GalleryView getPresenterHost();
    }
}
