/*
 * Turns the repository's enabled sites into a flat row list grouped by category, with categories
 * in first-seen order. Each category gives a header row (type 0), then a type 2 row if the
 * category's first site has an age limit of 18 or more, then a type 1 row per site. When the
 * plugin is installed, sites rated 18 or above are dropped and a type 3 row ends the list.
 * onChanged rebuilds the rows and then calls clearItems on the host.
 */
package app.sites2;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.extractor3.SiteConfig;

import app.services.SiteChangeListener;
import app.services.SiteRepository;

import app.ui.span.ItemHost;
import app.util2.AppUtils;


public class ManagedSavedSitesProvider implements SiteListProvider, SiteChangeListener {
    private List<SiteListItem> items;
    private ItemHost changeListener;
    private List<SiteConfig> sites;
    private boolean hideRestricted;

    public ManagedSavedSitesProvider(Context context) {
        // Must be set before reload, which reads it to filter sites.
        hideRestricted = AppUtils.isPluginInstalled(context);

        reload();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void setChangeListener(ItemHost listener) {
        this.changeListener = listener;
    }

    @Override
    public String getKey() {
        return "ManagedSavedSitesDataProvied";
    }


    @Override
    public int getItemType(int position) {
        return items.get(position).getType();
    }


    public void reload() {
        sites = SiteRepository.getInstance().getCachedSites();
        items = new ArrayList<>();
        List<SiteConfig> availableSites = SiteRepository.getInstance().getEnabledSites();
        // With no enabled sites the list stays empty, without even the trailing type 3 row.
        if (availableSites == null) {
            return;
        }

        // LinkedHashMap keeps categories in the order their first site appears, e.g. sites in
        // categories A, B, A give A header, A site, A site, B header, B site.
        Map<String, List<SiteListItem>> listMap = new LinkedHashMap<>();

        for (SiteConfig availableSite : availableSites) {
            boolean isSecure = AppUtils.containsPluginName(sites, availableSite.getSiteId());
            if (hideRestricted && availableSite.getAgeLimit() >= 18) {
                continue;
            }

            if (listMap.containsKey(availableSite.getCategory())) {
                // A row starts selected when the repository already contains the site.
                listMap.get(availableSite.getCategory()).add(new SiteListItem(availableSite, SiteRepository.getInstance().containsSite(availableSite.getSiteId()), isSecure));
            } else {
                List<SiteListItem> newItems = new ArrayList<>();
                newItems.add(new SiteListItem(availableSite.getCategory()));
                // Only the site that opens a category decides this row, so a later restricted site
                // in the same category adds none. This is never true while hiding restricted
                // sites, since those were skipped above.
                if (availableSite.getAgeLimit() >= 18) {
                    newItems.add(new SiteListItem(2));
                }
                newItems.add(new SiteListItem(availableSite, SiteRepository.getInstance().containsSite(availableSite.getSiteId()), isSecure));
                listMap.put(availableSite.getCategory(), newItems);
            }

        }

        for (Map.Entry<String, List<SiteListItem>> entry : listMap.entrySet()) {
            items.addAll(entry.getValue());
        }

        if (hideRestricted) {
            items.add(new SiteListItem(3));
        }

    }

    @Override
    public void setItemChecked(int position, boolean checked) {
        // Out-of-range positions and non-site rows are ignored; the change lives only in this list
        // and is lost on the next reload.
        if (position >= 0 && position < items.size()) {
            if (items.get(position).getType() == 1) {
                items.get(position).setSelected(checked);
            }
        }

    }

    @Override
    public void onChanged() {
        reload();

        if (changeListener != null) {
            changeListener.clearItems();
        }
    }

    @Override
    public SiteListItem getItem(int position) {

        // Unlike setItemChecked, an invalid position throws here.
        return items.get(position);
    }
}
