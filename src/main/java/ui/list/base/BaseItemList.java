/*
 * Holds the Ref rows of one section and reports each insert, removal and state change to an
 * optional FeedItemSource listener. setData replaces the rows by building them from a
 * SectionList's containers, so it must run before the other methods that read the rows. Subclasses
 * supply isAllowedUrl, which sets each media row's enabled flag when the row is built and again in
 * refreshSelection. When the list is not expanded, computeVisibleCount limits the rows to what
 * fits the listener's row limit, and isSplit reports whether that limit hides any rows.
 */
package ui.list.base;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.FeedItemSource;

import app.media3.ActionLink;
import app.media3.MediaContainer;
import app.media3.SectionList;

import app.message.ChannelSettings;
import app.message.Ref;
import app.util2.AppUtils;


public abstract class BaseItemList implements ItemList {
    private List<Ref> items;
    private SectionList feed;
    private boolean expanded;
    private FeedItemSource listener;
    private boolean flagged;
    /**
     * tablet and landscape are only passed on to each media row's ChannelSettings.
     */
    private boolean tablet;
    private boolean landscape;

    public BaseItemList(boolean tablet, boolean landscape) {
        this.tablet = tablet;
        this.landscape = landscape;
    }

    /**
     * Container types other than 0, 1 and 2 add no row; each added row is announced at its new
     * last index.
     */
    private void buildItems(List<MediaContainer> containers) {
        for (int i = 0; i < containers.size(); i++) {
            MediaContainer container = containers.get(i);
            switch (container.getType()) {
                case 0:
                    items.add(new Ref(new ChannelSettings(container.getMediaWrapper(),
                            isAllowedUrl(container.getMediaWrapper().getMedia().getWebPageUrl()), tablet, tablet, landscape)));
                    if (listener != null) {
                        listener.notifyItemInserted(items.size() - 1);
                    }
                    break;
                case 1:
                    items.add(new Ref(container.getMediaListWrapper()));
                    if (listener != null) {
                        listener.notifyItemInserted(items.size() - 1);
                    }
                    break;
                case 2:
                    items.add(new Ref(container.getUploaderWrapper()));
                    if (listener != null) {
                        listener.notifyItemInserted(items.size() - 1);
                    }
                    break;
            }
        }
    }

    // Number of items that fit into the listener's maximum row count, or all items.
    private int computeVisibleCount(boolean allItems) {
        if (allItems || listener == null) {
            return items.size();
        }
        int count = 0;
        int remainingSpan = listener.getSourceItemCount();
        int columnCount = remainingSpan;
        // Greedy row packing. Example: 4 columns, spans 2,2,3,1 and GetViewTypeCount() of 1: item
        // 1 exactly fills the first row, count becomes 1, and 2 is returned.
        for (int i = 0; i < items.size(); i++) {
            int span = listener.getViewType(i);
            // The comparison is strict, so an item that exactly fills the remaining span closes
            // the row, and the next row starts empty.
            if (span < remainingSpan) {
                remainingSpan -= span;
            } else {
                count++;
                // An item too wide for the rest of the row opens a new row, and is excluded once
                // the limit is reached. For example, with 4 columns, spans 3 then 2 and a limit of
                // 1, the result is 1.
                if (span > remainingSpan) {
                    if (count >= listener.GetViewTypeCount()) {
                        return i;
                    }
                    remainingSpan = columnCount - span;
                } else {
                    remainingSpan = columnCount;
                }
            }
            if (count >= listener.GetViewTypeCount()) {
                return i + 1;
            }
        }
        return items.size();
    }

    @Override
    public boolean isSplit() {
        // Without a listener both counts equal the row count, so the result is false.
        return computeVisibleCount(false) != computeVisibleCount(true);
    }

    @Override
    public int getVisibleCount() {
        return computeVisibleCount(expanded);
    }

    @Override
    public void refreshSelection() {
        for (int i = 0; i < items.size(); i++) {
            Ref ref = items.get(i);
            if (ref.getKind() == 0) {
                ChannelSettings item = ref.getPrefs();
                boolean selected = item.isEnabled();
                boolean allowed = isAllowedUrl(item.getRef().getMedia().getWebPageUrl());
                if (selected != allowed) {
                    item.setEnabled(allowed);
                    if (listener != null) {
                        listener.setItemState(i);
                    }
                }
            }
        }
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setListener(FeedItemSource listener) {
        this.listener = listener;
        // Attaching a listener triggers a full notifyDataSetChanged; passing null detaches without
        // any call.
        if (listener != null) {
            listener.notifyDataSetChanged();
        }
    }

    @Override
    public void setItem(int position, Ref item) {
        // Positions past the end are ignored, and no notification is sent.
        if (position >= items.size()) return;
        items.set(position, item);
        if (listener != null) {
            listener.setItemState(position);
        }
    }

    @Override
    public void setData(FeedItemSource listener, SectionList feed, boolean flagged) {
        this.items = new ArrayList<>();
        this.flagged = flagged;
        this.feed = feed;
        this.listener = listener;
        // Reset comes before the rebuild so the listener receives notifyItemInserted calls from index 0
        // upward.
        if (listener != null) {
            listener.notifyDataSetChanged();
        }
        // feed is read without a null check here, so it must be non-null, unlike in getFirstUrl.
        buildItems(feed.getItems());
    }

    @Override
    public boolean isFlagged() {
        return flagged;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public String getFirstUrl() {
        if (feed == null || AppUtils.isEmpty(feed.getHeaderItems())) {
            return null;
        }
        // Returns the first non-empty endpoint not containing "/feed/trending"; every header item
        // is read as an ActionLink.
        for (int i = 0; i < feed.getHeaderItems().size(); i++) {
            if (!AppUtils.StringUtils.isEmpty(feed.getHeaderItems().get(i).getEndpoint()) &&
                    !feed.getHeaderItems().get(i).getEndpoint().contains("/feed/trending")) {
                return feed.getHeaderItems().get(i).getEndpoint();
            }
        }
        return null;
    }

    @Override
    public SectionList getFeed() {
        return feed;
    }

    public abstract boolean isAllowedUrl(String url);

    @Override
    public Ref getItem(int id) {
        if (AppUtils.isEmpty(items)) return null;
        // An id out of range at either end returns the last row: with 3 rows, both 5 and -1 give
        // row 2. An empty list gives null.
        return id >= items.size() || id < 0 ? items.get(items.size() - 1) : items.get(id);
    }

    @Override
    public void removeItem(int position) {
        // position must be a valid index, since ArrayList.remove throws otherwise.
        items.remove(position);
        if (listener != null) {
            listener.notifyItemRemoved(position);
        }
    }
}
