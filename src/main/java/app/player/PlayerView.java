package app.player;

import app.list.option.Option;
import app.list4.ItemList;
import app.ui.span.ItemHost;
import app.ui.swatch.ColorItem;
import app.ui.theme.ThemeChooserView;

/**
 * Presenter operations used by the theme chooser; PlayerPresenter implements them.
 */
public interface PlayerView {

  // Adds an item to the list
  void addItem(ItemHost item);

  void showProgress();

  // Retrieves list item adapter
  ItemList getAdapter();

  // Starts action based on selection
  void selectItem(int action);

  // Retrieves current option
  Option getCurrentItem();

  void refresh();

  // Set parent view
  void setView(ThemeChooserView dialog);

  void setConfig(ColorItem item);

  /**
   * PlayerPresenter passes both values, with the view's context, to its selection handler.
   */
  void updateRange(int from, int range);


  void onResume();

  // Initializes view items
  void initialize();
}
