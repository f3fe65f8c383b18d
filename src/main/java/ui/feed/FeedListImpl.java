/*
 * Converts FeedItem data into Target entries in the inherited items list, and reports each change
 * to the adapter whenever one is set. buildItem maps each feed item type to a Target, and wraps
 * sections in a BaseItemList whose URL check goes through the UrlFilter. replaceItems uses
 * buildItem either to rebuild the list, keeping type-999 entries at their former positions, or to
 * append to it. updateHeader and updateBanner place or remove type-0 and type-11 entries, and
 * clearAll re-checks each entry's enabled flag against the filter.
 */
package ui.feed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ad.container.AdView;


import app.banner2.BannerWebViewHolder;

import app.deeplink2.AdConfig;

import app.feed.data.ArrayItemSource;
import app.feed.data.ItemSource;

import app.feed.rows.ArrayRowSource;
import app.feed.rows.RowSource;

import app.media3.MediaContainer;
import app.media3.SectionList;

import app.media5.PlaybackConfig;

import app.message.ChannelSettings;
import app.message.NamedCode;
import app.message.SubscriptionLists;
import app.message.Target;

import app.model.FeedItem;

import app.settings3.AppPreferences;

import app.ui.adapter.BaseItemAdapter;

import ui.list.base.BaseItemList;
import ui.list.base.ItemList;
import app.util2.AppUtils;

public class FeedListImpl extends BaseItemAdapter<Target> implements FeedList {
    /**
     * acceptsUrl decides the enabled flag of each media entry, and isBlockedUrl decides a
     * section's flagged state; the section lists built here also call this filter.
     */
    public UrlFilter urlFilter;
    private boolean useGrid;
    private boolean useLargeCards;

    public FeedListImpl(PlaybackConfig config, UrlFilter urlFilter) {
        super(config);
        // Both display flags are read from preferences only here, so later preference changes do
        // not affect this instance; useGrid is passed twice to each ChannelSettings and as the
        // first BaseItemList argument.
        useGrid = AppUtils.isConnectionAllowed(AppPreferences.getContext(), AppPreferences.getAutoPlayPreviewGif());
        useLargeCards = AppPreferences.isPreviewGifDuration();
        this.urlFilter = urlFilter;
    }

    /**
     * Gives the endpoint of the last header item, or null when the section or its header list is
     * missing or empty; buildItem passes the result to isBlockedUrl, which may therefore receive
     * null.
     */
    private String getLastUrl(SectionList feed) {
        if (feed == null || AppUtils.isEmpty(feed.getHeaderItems())) {
            return null;
        }
        return feed.getHeaderItems().get(feed.getHeaderItems().size() - 1).getEndpoint();
    }

    /**
     * Returns null for unlisted type codes and container types; replaceItems skips such
     * results.
     */
    private Target buildItem(FeedItem item) {
        switch (item.getType()) {
            case 5:
                return new Target(item.getMessage());
            case 4: {
                ItemSource dataSource = new ArrayItemSource();
                dataSource.setItems(item.getSubscribedChannelsState().getSubscribedChannels());
                return new Target(dataSource);
            }
            case 6: {
                RowSource dataSource = new ArrayRowSource();
                dataSource.setItems(item.getTrendingChannelsState().getTrendingChannels());
                return new Target(dataSource);
            }
            // Section items and hero items (case 3) share one mapping, and the only difference is
            // the second Target argument: false here, true for hero items.
            case 2: {
                MediaContainer container = item.getSectionItem();
                switch (item.getSectionItem().getType()) {
                    case 0:
                        // A media entry starts enabled only if the filter accepts its web page
                        // URL; clearAll later re-applies the same check.
                        return new Target(new ChannelSettings(container.getMediaWrapper(),
                                urlFilter.acceptsUrl(container.getMediaWrapper().getMedia().getWebPageUrl()), useGrid, useGrid, useLargeCards), false);
                    case 1:
                        return new Target(container.getMediaListWrapper(), false);
                    case 2:
                        return new Target(container.getUploaderWrapper(), false);
                }
                return null;
            }
            case 3: {
                MediaContainer container = item.getHeroSectionItem();
                switch (container.getType()) {
                    case 0:
                        return new Target(new ChannelSettings(container.getMediaWrapper(),
                                urlFilter.acceptsUrl(container.getMediaWrapper().getMedia().getWebPageUrl()), useGrid, useGrid, useLargeCards), true);
                    case 1:
                        return new Target(container.getMediaListWrapper(), true);
                    case 2:
                        return new Target(container.getUploaderWrapper(), true);
                }
                return null;
            }
            case 1: {
                // The nested list checks URLs through this instance's filter, so its rows follow
                // the same rule as the top-level entries.
                ItemList section = new BaseItemList(useGrid, useLargeCards) {
                    @Override
                    public boolean isAllowedUrl(String url) {
                        return urlFilter.acceptsUrl(url);
                    }
                };
                // No listener is attached yet, so setData sends no notifications; the flagged
                // state comes from the last header endpoint, which may be null.
                section.setData(null, item.getSection(), urlFilter.isBlockedUrl(getLastUrl(item.getSection())));
                return new Target(section);
            }
        }
        return null;
    }

    @Override
    public void clearAll() {
        // Nothing is removed here: each media entry's enabled flag is re-checked against the
        // filter, and type-1 entries hand the check to their nested list's refreshSelection.
        for (int i = 0; i < items.size(); i++) {
            ChannelSettings refValue = null;
            Target item = items.get(i);
            switch (item.getType()) {
                case 2:
                    refValue = item.getListRef();
                    break;
                case 5:
                    refValue = item.getAltListRef();
                    break;
                case 1:
                    item.getSubscriber().refreshSelection();
                    break;
            }
            if (refValue != null) {
                boolean selected = refValue.isEnabled();
                boolean allowed = urlFilter.acceptsUrl(refValue.getRef().getMedia().getWebPageUrl());
                // Only a changed flag is written and reported. For example, an entry that was
                // enabled but whose URL the filter now rejects becomes disabled, and
                // setItemState(i) is called; unchanged entries cause no adapter call.
                if (selected != allowed) {
                    refValue.setEnabled(allowed);
                    if (adapter != null) {
                        adapter.setItemState(i);
                    }
                }
            }
        }
    }

    @Override
    public void updateHeader(SubscriptionLists subscriptions) {
        // With null, only the first type-0 entry is removed, and adapter.selectItem is then called
        // with its former index.
        if (subscriptions == null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == 0) {
                    items.remove(i);
                    if (adapter != null) {
                        adapter.selectItem(i);
                    }
                    break;
                }
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == 0) {
                    // A header already at index 0 is replaced in place and the method returns,
                    // which leaves any later type-0 entries untouched.
                    if (i == 0) {
                        items.set(0, new Target(subscriptions));
                        if (adapter != null) {
                            adapter.setItemState(0);
                        }
                        return;
                    } else {
                        items.remove(i);
                        if (adapter != null) {
                            adapter.selectItem(i);
                        }
                        // Stepping back keeps the loop from skipping the element that shifted into
                        // slot i. For example, [A, H, B] with H at index 1 becomes [A, B], and the
                        // loop checks index 1 again, now B.
                        i--;
                    }
                }
            }
            // This is reached only when index 0 held no header: every misplaced header has been
            // removed, the new one goes first, and adapter.removeItem(0) is called.
            items.add(0, new Target(subscriptions));
            if (adapter != null) {
                adapter.removeItem(0);
            }
        }
    }

    @Override
    public void replaceItems(boolean resetEvents, List<FeedItem> items) {
        if (resetEvents) {
            // Tabs are kept aside and put back at their old positions after the rebuild.
            List<Pair<Target, Integer>> specialTabs = new ArrayList<>();
            for (int i = 0; i < this.items.size(); i++) {
                Target item = this.items.get(i);
                if (item.getType() == 999) {
                    specialTabs.add(new Pair<>(item, i));
                }
            }
            // Only entries that report isValid() or are tabs are dropped; any other entries stay
            // at the front, and the newly built entries are appended after them.
            for (Iterator<Target> iterator = this.items.iterator(); iterator.hasNext(); ) {
                Target item = iterator.next();
                if (item.isValid() || item.getType() == 999) {
                    iterator.remove();
                }
            }
            // Feed items for which buildItem returns null are skipped; the parameter items shadows
            // the field, so the field is written as this.items.
            for (int i = 0; i < items.size(); i++) {
                Target built = buildItem(items.get(i));
                if (built != null) {
                    this.items.add(built);
                }
            }
            // The selection is cleared and then moved to each tab restored below, so it ends on
            // the last restored tab, or stays -1 when no tab is restored.
            selectionHelper.setPosition(-1);
            if (!AppUtils.isEmpty(specialTabs)) {
                for (Pair<Target, Integer> tab : specialTabs) {
                    // Tabs are restored in ascending order of their old index, each only if that
                    // index still fits. For example, a tab at old index 3 comes back when the list
                    // holds at least 3 entries; otherwise its data is destroyed and the tab is
                    // dropped.
                    if (tab.second <= this.items.size()) {
                        this.items.add(tab.second, tab.first);
                        selectionHelper.setPosition(tab.second);
                    } else {
                        tab.first.getData().destroy();
                    }
                }
            }
            if (adapter != null) {
                // A rebuild ends with a single clearItems call rather than one call per entry.
                adapter.clearItems();
            }
        } else
            for (int i = 0; i < items.size(); i++) {
                // Append mode keeps the existing entries and reports each new entry by its index
                // through adapter.removeItem.
                Target built = buildItem(items.get(i));
                if (built == null) {
                    continue;
                }
                this.items.add(built);
                if (adapter != null) {
                    adapter.removeItem(this.items.size() - 1);
                }
            }
    }

    @Override
    public void updateBanner(AdConfig config) {
        // Removing a banner also resets BannerWebViewHolder.pendingHeight, but only when a type-11
        // entry was found.
        if (config == null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == 11) {
                    items.remove(i);
                    if (adapter != null) {
                        adapter.selectItem(i);
                    }
                    BannerWebViewHolder.pendingHeight = null;
                    break;
                }
            }
        } else {
            // An existing banner is replaced in place; otherwise the new banner goes right after
            // the first type-0 header, or at index 0 when there is no header.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == 11) {
                    items.set(i, new Target(config));
                    if (adapter != null) {
                        adapter.setItemState(i);
                    }
                    return;
                }
            }
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == 0) {
                    items.add(i + 1, new Target(config));
                    if (adapter != null) {
                        adapter.clearItems();
                    }
                    return;
                }
            }
            items.add(0, new Target(config));
            if (adapter != null) {
                adapter.clearItems();
                adapter.removeItem(0);
            }
        }
    }

    @Override
    public Target toItem(AdView ref) {
        return new Target(ref);
    }

    @Override
    public Target createItem(NamedCode item) {
        return new Target(item);
    }

    public interface UrlFilter {
        boolean acceptsUrl(String url);

        boolean isBlockedUrl(String url);
    }
}
