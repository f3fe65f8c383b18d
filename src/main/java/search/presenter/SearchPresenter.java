/*
 * Filters a loaded set of setting options against the typed query and feeds the matches to an item
 * list, dispatching taps through SettingsActions. The screen is attached and detached via
 * attachView, and each screen-dependent method does nothing while it is null. onResume starts the
 * loader, whose onLoaded callback re-runs the current query on the UI thread. notifyItemChanged
 * keeps the loader's results and the list in step when a setting changes.
 */
package search.presenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ScreenTracker;
import app.list.option.Option;
import app.list4.ItemList;
import app.list4.ItemListImpl;
import app.list4.ListItem;
import app.settings.SettingsActions;
import app.settings.SettingsBuilder;
import app.ui.span.ItemHost;
import app.ui.swatch.ChooserView;
import data.loader.DataLoader;
import data.loader.DataLoaderImpl;

import search.ui2.SearchScreen;
import app.util2.AppUtils;

public class SearchPresenter implements DataLoader.LoadCallback, SearchPageView, SettingsActions.SettingsHost {
    private SearchScreen view;
    private DataLoader settingsLoader = new DataLoaderImpl();
    private ItemList adapter = new ItemListImpl();
    private SettingsActions searchRunner = new SettingsActions(this);

    /**
     * pos must be a valid index in the adapter; the option it wraps is handed to SettingsActions
     * with the screen's context.
     */
    @Override
    public void openItem(int pos) {
        if (view != null) {
            searchRunner.dispatchAction(adapter.getItem(pos).getOption(), view.getContext());
        }
    }

    /**
     * Keeps the input order and wraps each matching option in a ListItem; a null source list
     * yields an empty list rather than null.
     */
    private List<ListItem> filterItems(List<Option> itemList, String query) {
        if (itemList == null) {
            return new ArrayList<>();
        }

        List<ListItem> result = new ArrayList<>();

        for (Option item : itemList) {
            if (item.matches(query)) {
                result.add(new ListItem(item));
            }
        }

        return result;
    }

    /**
     * Moves to the UI thread before touching the adapter; refreshQuery checks the screen again
     * because it may be detached before the posted call runs.
     */
    @Override
    public void onLoaded() {
        if (view != null) {
            view.runOnUiThread(this::refreshQuery);
        }
    }

    private void refreshQuery() {
        if (view != null) {
            view.showLoading();
            updateQuery(view.getQuery());
        }
    }

    // The hosting context doubles as the chooser that handles selected options
    private ChooserView getView() {
        return view != null ? (ChooserView) view.getContext() : null;
    }

    @Override
    public void setAdapterListener(ItemHost listener) {
        adapter.setHost(listener);
    }

    @Override
    public void showProgress(int total, int current) {
        if (view != null) {
            searchRunner.handleSettingResult(view.getContext(), total, current);
        }
    }

    @Override
    public void updateItem(Option option) {
        if (getView() != null) {
            getView().setListener(option);
        }
    }

    @Override
    public ItemList getAdapter() {
        return adapter;
    }

    @Override
    public void showPage(int id) {
        if (getView() != null) {
            getView().setSpanCount(id);
        }
    }

    @Override
    public void trackSearch() {
        trackSettingsSearch();
    }

    /**
     * Passing null detaches the screen and cancels the loader.
     */
    @Override
    public void attachView(SearchScreen view) {
        this.view = view;

        if (view != null) {
            view.hideKeyboard();
        } else {
            settingsLoader.cancel();
        }
    }

    @Override
    public void hideResults() {
        if (getView() != null) {
            getView().refresh();
        }
    }

    /**
     * Blank input clears the list: "  wifi " is trimmed to "wifi" and filtered, while "   " trims
     * to "" and the items are set to null.
     */
    @Override
    public void updateQuery(String query) {
        if (!AppUtils.StringUtils.isEmpty(query)) {
            query = query.trim();
        }

        adapter.setText(query);

        if (AppUtils.StringUtils.isEmpty(query)) {
            adapter.setItems(null);
        } else {
            adapter.setItems(filterItems(settingsLoader.getResults(), query));
        }
    }

    @Override
    public void postTask(Runnable runnable) {
        if (view != null) {
            view.runOnUiThread(runnable);
        }
    }

    /**
     * Rebuilds the option for itemId and writes it to both the loader's results and the adapter,
     * so updateQuery, which filters the loader's results, sees the same option the list shows.
     */
    @Override
    public void notifyItemChanged(int itemId) {
        if (view != null) {
            Option selItem = new SettingsBuilder().createItem(view.getContext(), itemId);
            settingsLoader.updateResult(selItem);
            adapter.updateItem(selItem);
        }
    }

    /**
     * The reset flag is ignored; any flag change is handled as an item refresh.
     */
    @Override
    public void setItemFlag(int itemId, boolean reset) {
        notifyItemChanged(itemId);
    }

    private void trackSettingsSearch() {
        if (view != null) {
            ScreenTracker.trackScreen("Fragment Settings Search", view.getContext());
        }
    }

    @Override
    public Context getContext() {
        return view != null ? view.getContext() : null;
    }

    /**
     * Clears the loading indicator and starts a load; onLoaded then shows loading again while the
     * query is re-filtered.
     */
    @Override
    public void onResume() {
        if (view != null) {
            view.hideLoading();
            settingsLoader.load(this);
        }
    }
}
