/*
 * Position-based contract for a list of site rows. It covers row count, row lookup, ids and view
 * types, queries about the selected range, reordering, the current AdView site, and a listener
 * plus start and stop of change observation.
 */
package app.sites;

import ad.container.AdView;

import app.ui.span.ItemHost;

import browser.adapter.ListItem;

public interface SitesDataSource {

    public abstract int getSelectedPosition();

    public abstract int getCount();

    public abstract void setListener(ItemHost listen);

    public abstract void moveItem(int oldIndex, int newIndex);

    public abstract int getSelectionEnd();

    public abstract AdView getCurrentSite();

    public abstract int getSelectedCount();

    public abstract void stopObserving();

    public abstract boolean isSelected(int position);

    public abstract void setCurrentSite(AdView site);

    public abstract boolean isSingleSelection();

    public abstract void startObserving();

    public abstract void onChanged();

    public abstract ListItem get(int position);

    public abstract long getItemId(int position);

    public int getItemViewType(int position);

}
