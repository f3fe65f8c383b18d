/*
 * Supplies the rows of a site list as ListItem objects, backed by SiteRepository. Rows are built
 * in a fixed order: a current-site row or a type-4 placeholder, a type-0 row, one row per stored
 * SiteConfig, then rows of types 5, 2 and 3. Selection queries scan for type-1 rows. onChanged
 * rebuilds every row and tells the ItemHost to clear its items; startObserving and stopObserving
 * add and remove this provider with SiteChangeNotifier. setCurrentSite calls the listener without
 * a null check, so setListener must come first.
 */
package app.sites;

import java.util.ArrayList;
import java.util.List;

import ad.container.AdView;

import app.extractor3.SiteConfig;

import app.services.SiteChangeListener;
import app.services.SiteChangeNotifier;
import app.services.SiteRepository;

import app.ui.span.ItemHost;

import browser.adapter.ListItem;

import browser.presenter.BrowserPresenter;

public class SavedSitesDataProvider implements SitesDataSource, SiteChangeListener {

    /**
     * Returned as the key from getKey.
     */
    String providerName = "SavedSitesDataProvider";
    private List<ListItem> items;
    private ItemHost listener;
    private AdView currentSite;
    private BrowserPresenter settings;

    public SavedSitesDataProvider( BrowserPresenter browserSettings) {
        settings = browserSettings;
        // currentSite is still null here, so the first row starts as the placeholder.
        buildItems();
    }

    private void buildItems() {
        items = new ArrayList<>();
        // Type 4 is the placeholder used while there is no current site.
        if (currentSite == null) {
            items.add(new ListItem(4));
        } else {
            items.add(new ListItem(currentSite));
        }
        items.add(new ListItem(0));
        for (SiteConfig site : SiteRepository.getInstance().getSites()) {
            items.add(new ListItem(site));
        }
        items.add(new ListItem(5));
        items.add(new ListItem(2));
        items.add(new ListItem(3));
    }

    @Override
    public int getSelectedPosition() {
        // Index of the first type-1 row, or -1 if there is none.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 1) {
                return i;
            }
        }
        return -1;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void setListener(ItemHost itemListener) {
        listener = itemListener;
    }

    @Override
    public String getKey() {
        return providerName;
    }

    @Override
    public void moveItem(int oldIndex, int newIndex) {
        // List positions are shifted by the first type-1 index to get repository indices. With
        // that index at 2, moving 3 to 5 calls moveSite(1, 3). With no type-1 row the offset is
        // -1, so both indices grow by one.
        int selectionStart = getSelectedPosition();
        SiteRepository.getInstance().moveSite(oldIndex - selectionStart, newIndex - selectionStart);
    }

    @Override
    public int getSelectionEnd() {
        // Types 0 and 4 are skipped. The result is the index just before the first other row that
        // follows a type-1 row. Types [4,0,1,1,5,2,3] give 3; with no type-1 row the result is -1.
        boolean itemsSelected = false;
        for (int i = 0; i < items.size(); i++) {
            ListItem item = items.get(i);
            if (item.getType() == 0
                    || item.getType() == 4) {
                continue;
            }
            if (item.getType() == 1) {
                itemsSelected = true;
            } else {
                if (itemsSelected) {
                    return i - 1;
                }
            }
        }
        return -1;
    }

    @Override
    public AdView getCurrentSite() {
        return currentSite;
    }

    @Override
    public int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 1) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void stopObserving() {
        SiteChangeNotifier.getInstance().removeListener(this);
    }

    @Override
    public boolean isSelected(int position) {
        // List.get throws IndexOutOfBoundsException for a position outside the rows.
        return items.get(position).getType() == 1;
    }

    @Override
    public void setCurrentSite(AdView site) {
        // The previous site is destroyed before it is replaced.
        if (currentSite != null) {
            currentSite.destroy();
        }
        // True when a site was already shown, so row 0 holds it instead of the placeholder.
        boolean isInitialized = currentSite != null;
        currentSite = site;
        int indexA = -1;
        // The type-4 placeholder row is replaced, or the first row when it holds the old site.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 4 || (isInitialized && i == 0)) {
                items.set(i, new ListItem(site));
                indexA = i;
                break;
            }
        }

        // Refreshes just the replaced row when night mode is on or a site was shown before;
        // otherwise clears the whole list.
        if ( settings.isNightModeEnabled() || isInitialized) {
            listener.setItemState(indexA);
        } else {
            listener.clearItems();
        }
    }

    @Override
    public boolean isSingleSelection() {
        int count = 0;
        for (ListItem item : items) {
            if (item.getType() == 1) {
                count++;
            }
        }
        // True for zero or one type-1 row.
        return count <= 1;
    }

    @Override
    public void startObserving() {
        SiteChangeNotifier.getInstance().addListener(this);
    }

    @Override
    public void onChanged() {
        items.clear();
        buildItems();
        // Unlike setCurrentSite, this tolerates a missing listener.
        if (listener != null) {
            listener.clearItems();
        }
    }

    @Override
    public ListItem get(int position) {
        return items.get(position);
    }

    /**
     * Return id for item at position {@code position}.
     *  @param position Position to query
     * Items whose type is not 1 use their position as id.
     */
    @Override
    public long getItemId(int position) {
        ListItem item = items.get(position);
        int type = item.getType();
        if (type != 1) {
            return position;
        }
        // Type-1 rows take the hash of their site id, so the id follows the site when rows move.
        return item.getTabItem().getPayload().getSiteId().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type doubles as the view type.
        return items.get(position).getType();
    }
}
