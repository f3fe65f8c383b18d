/*
 * Feeds a RecyclerView from an ItemList whose Ref entries carry a kind of 0, 1 or 2. Kind 0 maps
 * to a VideoHolder bound with ChannelSettings, kind 1 to a CardHolder bound with a MediaList, and
 * kind 2 to a ChannelHolder bound with a Channel. getItemViewType returns the kind, so
 * onCreateViewHolder and onBindViewHolder agree on the holder for each position. One ScreenInfo,
 * built in the constructor, is handed with the matching listener to every holder created. No rows
 * appear until setItems is called, since the count is 0 while the list is null.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.message.ChannelSettings;
import app.message.Ref;

import app.media3.Channel;
import app.media3.MediaList;

import ui.list.base.ItemList;

import app.holder3.CardHolder;
import app.holder3.ChannelHolder;
import app.holder3.VideoHolder;

import app.adapter5.ScreenInfo;

public abstract class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FeedItemSource {
    private VideoHolder.VideoListener videoListener;
    private CardHolder.CardListener cardListener;
    private ChannelHolder.ChannelListener channelListener;
    private ScreenInfo config;

    private ItemList items;

    public FeedAdapter(final Context context, VideoHolder.VideoListener videoListener, CardHolder.CardListener cardListener, ChannelHolder.ChannelListener channelListener) {
        config = new ScreenInfo(context);
        this.videoListener = videoListener;
        this.cardListener = cardListener;
        this.channelListener = channelListener;
    }

    /**
     * Returns 3, matching the three kinds (0, 1, 2) that onCreateViewHolder builds holders for.
     */
    @Override
    public int GetViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.getVisibleCount();
    }

    /**
     * RecyclerView asks only for positions below getItemCount, so items is non-null here; the Ref
     * kind doubles as the view type.
     */
    @Override
    public int getItemViewType(int position) {
        return items.getItem(position).getKind();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Ref ref = items.getItem(position);

        // Each cast holds because the holder was created from the same kind through
        // getItemViewType; a kind outside 0 to 2 leaves the holder unbound.
        switch (ref.getKind()) {
            case 0:
                VideoHolder viewholder1 = (VideoHolder) holder;
                ChannelSettings preferences = ref.getPrefs();
                viewholder1.bind(preferences);
                break;
            case 1:
                CardHolder viewholder2 = (CardHolder) holder;
                MediaList playlist = ref.getPageRef().getMediaList();
                viewholder2.bind(playlist);
                break;
            case 2:
                ChannelHolder viewholder3 = (ChannelHolder) holder;
                Channel channel = ref.getDataRef().getUploader();
                viewholder3.bind(channel);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ew, parent, false),
                        config,
                        videoListener);
            case 1:
                return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ev, parent, false),
                        config,
                        cardListener);
            case 2:
                return new ChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ex, parent, false),
                        config,
                        channelListener);
        }

        return null;
    }

    /**
     * Only stores the reference and does not notify the adapter, so the caller must trigger the
     * refresh; a GridSpanLookup for the same grid needs the same list through its own setItems.
     */
    public void setItems(ItemList items) {
        this.items = items;
    }
}
