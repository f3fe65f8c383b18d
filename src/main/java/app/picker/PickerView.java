/*
 * Contract through which the presenter drives the picker screen: content, count, options, adapter,
 * lifecycle and release.
 */
package app.picker;

import java.util.List;

import app.ui.span.ItemHost;

public interface PickerView {
    void disableOverScroll(int orientation);

    boolean hasMoreItems();

    void showOptions(List<Integer> values);

    void showContent(int selection);

    void setCount(int count);

    void release();

    ItemHost getAdapter();

    void onPause();

    void onResume();
}
