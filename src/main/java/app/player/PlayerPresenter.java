/*
 * Drives a list of options shown in a ThemeChooserView, loading them from a threaded search source
 * and optionally acting on one chosen by the launch mode. initialize starts the load, the source
 * calls onLoaded, and that posts loadAndPlay, which sets the title and items. playSelected then
 * either hands a matching option to the host ChooserView or schedules dismissal, a delayed retry
 * and a tooltip. The mode, autoPlay and retry values are consumed by the first playSelected call.
 * Most methods do nothing while no view is set.
 */
package app.player;

import com.dalmera.rubbit.R;

import java.util.List;


import app.analytics.ScreenTracker;

import app.clip.CrashReporter;

import app.list.option.Option;

import app.list4.ItemList;
import app.list4.ItemListImpl;
import app.list4.ListItem;

import app.settings.SettingsActions;
import app.settings.SettingsBuilder;

import app.ui.prefs.PreferenceFragment;

import app.ui.span.ItemHost;

import app.ui.swatch.ChooserView;
import app.ui.swatch.ColorItem;

import app.ui.theme.ThemeChooserView;

import search.source.SearchDataSource;
import search.source.ThreadedSearchDataSource;
import app.util2.AppUtils;

public class PlayerPresenter implements SearchDataSource.ResultCallback,
    SettingsActions.SettingsHost, PlayerView {
  // Open mode
  private int mode;

  // Auto play mode
  private boolean autoPlay;

  // Retry mode
  private boolean retry;

  // Player list adapter
  private ItemList adapter;

  // Theme dialog
  private ThemeChooserView view;

  // Search data source
  private SearchDataSource controller;

  // Settings item initializer
  private SettingsBuilder labelFormatter;

  // Selection handler
  private SettingsActions actionHandler;

  /**
   * Modes 0, 1 and -99 mean no target; any other value is compared with option ids, and
   * playSelected acts on it once.
   */
  public PlayerPresenter(Option defaultItem, int mode, boolean autoPlay, boolean retry) {

    this.adapter = new ItemListImpl();
    this.actionHandler = new SettingsActions(this);
    this.controller = new ThreadedSearchDataSource(defaultItem);

    this.mode = mode;
    this.autoPlay = autoPlay;
    this.retry = retry;
    this.labelFormatter = new SettingsBuilder();
  }

  private boolean playSelected(Option currentOption, List<ListItem> items) {
    try {
      if (getHost() == null) {
        return false;
      }

      // Example: mode 7 with a current option of id 3 searches the items for one where
      // hasChildId(context, option, 7) holds; if found with non-empty ids, the host populates it
      // and no tooltip follows. With a current id of 7, the search is skipped.
      if (mode != 1 && mode != 0 && mode != -99 && currentOption.getId() != mode) {
        Option option = findPlayable(items, mode);

        if (option != null && !AppUtils.isEmpty(option.getIds())) {
          getHost().populate(option, mode, autoPlay, retry);
          return true;
        }
      }

      if (view != null) {
        if (autoPlay) {
          view.scheduleDismiss(mode);
        }

        if (retry) {
          // Copied because the finally block resets mode to 1 before the 700 ms runnable runs.
          final int retryMode = mode;
          view.postDelayed(() -> reloadCurrent(retryMode), 700L);
        }
      }

      return false;

    } finally {
      // Runs on every return, including the early one without a host, so a later onLoaded never
      // repeats the launch action.
      mode = 1;
      autoPlay = false;
      retry = false;
    }
  }

  private void scheduleUpdate() {
    if (view != null) {
      view.postDelayed(this::focusItem, 500L);
    }
  }

  private ChooserView getHost() {
    // The view's context must be a ChooserView; any other context makes this cast throw.
    return view != null ? (ChooserView) view.getContext() : null;
  }

  private void notifyDevice() {
    if (view != null && controller.getDefaultItem() != null) {
      ScreenTracker.trackScreen(PreferenceFragment.describePreference(controller.getDefaultItem()), view.getContext());
    }
  }

  private Option findPlayable(List<ListItem> items, int mode) {
    for (ListItem item : items) {
      if (item.getOption() != null) {
        Option option = item.getOption();

        // Returns the first option, in list order, that passes hasChildId; items without an option
        // are skipped.
        if (view != null && view.getContext() != null && labelFormatter
            .hasChildId(view.getContext(), option, mode)) {
          return option;
        }
      }
    }

    return null;
  }

  /*
    * Selects the items whose id matches the given mode
    * */
  private void reloadCurrent(int mode) {
    try {
      // Exceptions from dispatching are reported instead of escaping the posted runnable.
      applyToItems(mode);

    } catch (Exception e) {
      CrashReporter.reportError(e);
    }
  }

  /*
   * Shows the active option's name and the loaded items
   * */
  private void updateItems(Option active, List<ListItem> items) {
    if (view != null) {
      view.setTitle(active.getName());
      adapter.setItems(items);
    }
  }

  /*
    * Shows a tooltip on the first item with id 29
    * */
  private void focusItem() {
    if (view != null) {
      // -99 marks no match; only items of type 0 are checked, and the first whose option id is 29
      // wins.
      int position = -99;

      for (int i = 0; i < adapter.getItemCount(); i++) {
        if (adapter.getItemType(i) == 0 && adapter.getItem(i).getOption().getId() == 29) {
          position = i;
          break;
        }
      }

      if (position != -99) {
        view.showTooltip(position, view.getContext().getString(R.string.el));
      }
    }
  }

  private void applyToItems(int id) {
    if (view == null) {
      return;
    }

    for (int i = 0; i < adapter.getItemCount(); i++) {
      ListItem item = adapter.getItem(i);

      if (item.getOption() != null && item.getOption().getId() == id) {
        // Dispatches for every matching item, not only the first.
        actionHandler.dispatchAction(item.getOption(), view.getContext());
      }
    }
  }

  private void loadAndPlay(Option option, List items) {
    if (view != null) {
      view.showBanner();
    }

    updateItems(option, items);

    // The tooltip is scheduled only when playSelected did not hand an option to the host.
    if (!playSelected(option, items)) {
      scheduleUpdate();
    }
  }


  @Override
  public void initialize() {
    if (view != null) {
      adapter.reload();
      view.hideBanner();

      // Loads the options; results arrive in onLoaded
      controller.load(this);
    }
  }

  @Override
  public void onLoaded(Option current, List<ListItem> items) {
    if (view != null) {
      // Results go through the view's queue after 100 ms; if no view is set they are dropped, and
      // loadAndPlay checks the view again when it runs.
      view.postDelayed(() -> loadAndPlay(current, items), 100L);
    }
  }

  @Override
  public void addItem(ItemHost item) {
    adapter.setHost(item);
  }

  @Override
  public void showProgress() {
    if (getHost() != null) {
      getHost().refresh();
    }
  }

  @Override
  public void updateItem(Option option) {
    if (getHost() != null) {
      getHost().setListener(option);
    }
  }

  @Override
  public void showPage(int action) {
    if (getHost() != null) {
      getHost().setSpanCount(action);
    }
  }

  @Override
  public ItemList getAdapter() {
    return adapter;
  }

  @Override
  public void postTask(Runnable object) {
    if (view != null) {
      view.runOnUiThread(object);
    }
  }

  @Override
  public void notifyItemChanged(int mode) {
    if (view != null) {
      adapter.updateItem(labelFormatter.createItem(view.getContext(), mode));
    }
  }

  @Override
  public void setItemFlag(int mode, boolean animated) {
    if (view != null) {
      // Turns animation off on the view before the item for mode is rebuilt and swapped in.
      view.setAnimationEnabled(false);
      notifyItemChanged(mode);
    }
  }

  // Handles selection of the item at the given position
  @Override
  public void selectItem(int action) {
    if (view != null) {
      // action is an adapter position; the option at that position goes to SettingsActions.
      actionHandler.dispatchAction(adapter.getItem(action).getOption(), view.getContext());
    }
  }

  // Gets currently active item
  @Override
  public Option getCurrentItem() {
    return controller.getDefaultItem();
  }

  @Override
  public void refresh() {
    if (getHost() != null) {
      getHost().clear();
    }
  }

  @Override
  public void setView(ThemeChooserView dialog) {
    view = dialog;

    if (view != null) {
      // Expects the data source to have a default item, since its name becomes the title.
      view.setTitle(controller.getDefaultItem().getName());
    }
  }

  @Override
  public void setConfig(ColorItem choice) {
    if (view != null) {
      actionHandler.applyStorageChange(view.getContext(), choice);
    }
  }

  @Override
  public void updateRange(int from, int range) {
    if (view != null) {
      actionHandler.handleSettingResult(view.getContext(), from, range);
    }
  }

  @Override
  public void onResume() {
    notifyDevice();
  }
}
