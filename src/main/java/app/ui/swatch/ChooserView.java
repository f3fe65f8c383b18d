/*
 * Contract for a chooser: populate from an Option with expansion hints, clear, refresh, set
 * listener and span count.
 */
package app.ui.swatch;

import app.list.option.Option;

public interface ChooserView {

    void populate(Option option, int indexToExpand, boolean withAnimation, boolean openNext);

    void clear();

    void refresh();

    void setListener(Option option);

    void setSpanCount(int spanCount);

}
