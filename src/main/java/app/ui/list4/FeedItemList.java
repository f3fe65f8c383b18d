/*
 * Keeps the feed's TaskArgument items and turns incoming FeedCard sections into them, picking the
 * payload by card type and, for media cards, taking each item's first checked state from the
 * ItemFilter. After each change to items it calls the adapter, when one is attached, with the
 * affected index. refreshCheckedState later re-reads the filter for item types 1, 2 and 4 and
 * reports only the indices whose state flipped. insertHeader puts a header item at index 0 and
 * handles type 9 placeholders. filterEnabled and expandable are read from preferences once, when
 * the instance is built.
 */
package app.ui.list4;

import java.util.List;

import ad.container.AdView;
import app.feed.FeedCard;
import app.media3.ActionLink;
import app.media3.Channel;
import app.media3.SectionList;
import app.media5.PlaybackConfig;
import app.message.ChannelSettings;
import app.message.NamedCode;
import app.settings3.AppPreferences;
import app.ui.adapter.BaseItemAdapter;
import ui.list.base.BaseItemList;
import ui.list.base.ItemList;
import model2.ResultHolder;
import model2.TaskArgument;
import model2.UploadTaskInfo;
import app.util2.AppUtils;

public class FeedItemList extends BaseItemAdapter<TaskArgument> implements ItemListListener {
    private ItemFilter filter;
    /**
     * Evaluated once per instance, then passed into every ChannelSettings and BaseItemList made
     * here, so later preference changes do not reach items already built.
     */
    private boolean filterEnabled = AppUtils.isConnectionAllowed(AppPreferences.getContext(), AppPreferences
            .getAutoPlayPreviewGif());
    private boolean expandable = AppPreferences.isPreviewGifDuration();

    /**
     * isChecked receives a media id or a URL code; isOpened receives a section's last header
     * endpoint, which can be null.
     */
    public interface ItemFilter {
        boolean isChecked(String code);

        boolean isOpened(String code);
    }

    public FeedItemList(PlaybackConfig playerConfig, ItemFilter filter) {
        super(playerConfig);
        this.filter = filter;
    }

    /**
     * Gives the endpoint of the last header item, or null when the section is null or
     * AppUtils.isEmpty reports no header items, so filter.isOpened can be called with null.
     */
    private String lastSegmentName(SectionList section) {
        String segmentName = null;
        if (section != null && !AppUtils.isEmpty(section.getHeaderItems())) {
            ActionLink headerSegment = section.getHeaderItems().get(section.getHeaderItems().size() - 1);
            segmentName = headerSegment.getEndpoint();
        }
        return segmentName;
    }

    @Override
    public void refreshCheckedState() {
        // Walks by index so the index can go to setItemState; type 3 items refresh their own
        // selection and are not compared, and other types are left alone.
        for (int i = 0; i < items.size(); i++) {
            TaskArgument item = items.get(i);
            ChannelSettings channelRef = null;
            if (item.getType() == 4) {
                channelRef = item.getTertiaryFilter();
            } else if (item.getType() == 1) {
                channelRef = item.getSecondaryFilter();
            } else if (item.getType() == 2) {
                channelRef = item.getPrimaryFilter();
            } else if (item.getType() == 3) {
                item.getBundleRef().refreshSelection();
            }
            if (channelRef != null) {
                // Writes and notifies only on a change, so repeated calls with an unchanged filter
                // cause no adapter updates.
                boolean oldChecked = channelRef.isEnabled();
                boolean newChecked = filter.isChecked(channelRef.getRef().getMedia().getMediaId());
                if (oldChecked != newChecked) {
                    channelRef.setEnabled(newChecked);
                    if (adapter != null) {
                        adapter.setItemState(i);
                    }
                }
            }
        }
    }

    @Override
    public void insertHeader(UploadTaskInfo channelRef) {
        // a placeholder at the top is replaced, any other placeholder is dropped
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 9) {
                // Only the first iteration can take this branch, so when index 0 is a placeholder
                // it is replaced and the method returns before later placeholders are looked at.
                if (i == 0) {
                    items.set(0, new TaskArgument(channelRef));
                    if (adapter != null) {
                        adapter.setItemState(0);
                    }
                    return;
                } else {
                    items.remove(i);
                    if (adapter != null) {
                        adapter.selectItem(i);
                    }
                    // Removal shifts later items down, so the index steps back to re-check the
                    // same slot; for [A, P, P] this removes at index 1 twice.
                    i--;
                }
            }
        }
        // Reached when index 0 was not a placeholder; the new item goes in front, shifting every
        // other item by one.
        items.add(0, new TaskArgument(channelRef));
        if (adapter != null) {
            adapter.removeItem(0);
        }
    }

    @Override
    public void addItems(Channel channelWrapper, List<FeedCard> sections) {
        // A null list adds nothing; a card whose type, or whose section item type for type 2,
        // matches no case is skipped.
        if (sections != null) {
            for (final FeedCard media : sections) {
                switch (media.getType()) {
                    case 1: {
                        // Each type 1 card gets its own BaseItemList whose URL check asks the
                        // shared filter on each call.
                        ItemList group = new BaseItemList(filterEnabled, expandable) {

                            @Override
                            public boolean isAllowedUrl(String code) {
                                return filter.isChecked(code);
                            }

                        };
                        // The group starts opened when the filter reports the section's last
                        // header endpoint as opened.
                        group.setData(null, media.getSection(), filter.isOpened(lastSegmentName(media.getSection())));
                        items.add(new TaskArgument(group));
                        // Each append is followed by adapter.removeItem with the new last index,
                        // taken after the add.
                        if (adapter != null) {
                            adapter.removeItem(items.size() - 1);
                        }
                        break;
                    }
                    case 2: {
                        switch (media.getSectionItem().getType()) {
                            case 1: {
                                items.add(new TaskArgument(media.getSectionItem().getMediaListWrapper()));
                                if (adapter != null) {
                                    adapter.removeItem(items.size() - 1);
                                }
                                break;
                            }
                            case 2: {
                                items.add(new TaskArgument(media.getSectionItem().getUploaderWrapper()));
                                if (adapter != null) {
                                    adapter.removeItem(items.size() - 1);
                                }
                                break;
                            }
                            case 0: {
                                // The checked state starts from the filter by the wrapper's media
                                // id; filterEnabled fills two separate parameters.
                                ChannelSettings channelRef = new ChannelSettings(media.getSectionItem().getMediaWrapper(), filter.isChecked(media.getSectionItem().getMediaWrapper().getMedia().getMediaId()), filterEnabled,
                                        filterEnabled, expandable);
                                items.add(new TaskArgument(channelRef));
                                if (adapter != null) {
                                    adapter.removeItem(items.size() - 1);
                                }
                                break;
                            }
                        }
                        break;
                    }
                    case 3: {
                        // Built like a type 4 card, plus an extra true argument to TaskArgument.
                        items.add(new TaskArgument(new ChannelSettings(media.getHeroMediaWrapper(), filter.isChecked(media.getHeroMediaWrapper().getMedia().getMediaId()), filterEnabled,
                                filterEnabled, expandable), true));
                        if (adapter != null) {
                            adapter.removeItem(items.size() - 1);
                        }
                        break;
                    }
                    case 4: {
                        items.add(new TaskArgument(new ChannelSettings(media.getFeedMediaWrapper(), filter.isChecked(media.getFeedMediaWrapper().getMedia().getMediaId()), filterEnabled,
                                filterEnabled, expandable)));
                        if (adapter != null) {
                            adapter.removeItem(items.size() - 1);
                        }
                        break;
                    }
                    case 5: {
                        // Packs the card's about tab with the channel given to addItems, so every
                        // type 5 card in one call shares that channel.
                        ResultHolder card = new ResultHolder();
                        card.setTab(media.getAbout());
                        card.setDataSource(channelWrapper);
                        items.add(new TaskArgument(card));
                        if (adapter != null) {
                            adapter.removeItem(items.size() - 1);
                        }
                        break;
                    }
                    case 6: {
                        items.add(new TaskArgument(media.getMessage()));
                        if (adapter != null) {
                            adapter.removeItem(items.size() - 1);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public TaskArgument createItem(NamedCode namedCode) {
        return new TaskArgument(namedCode);
    }

    @Override
    public TaskArgument toItem(AdView adView) {
        return new TaskArgument(adView);
    }
}
