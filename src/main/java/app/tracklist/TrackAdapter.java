/*
 * A selectable adapter over a FilterContract. Its custom view types 1, 2 and 3 map to a message
 * row with buttons, the playlist header, and a track cell. createCustomViewHolder inflates each
 * type's layout and gives it the matching listener and the base class's styleHelper. bindItem
 * casts the holder back to the same class and feeds it the part of the SubtitleListItem that the
 * type needs. The class is abstract, so it is used through a subclass.
 */
package app.tracklist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.filter.FilterContract;
import app.holder3.VideoHolder;
import app.source.SubtitleListItem;
import app.switchlist.ButtonsHolder;
import app.ui.holder.TrackViewHolder;
import app.ui.pager.PagerView;
import app.ui.recycler.BaseSelectableAdapter;
import ui.holder.ItemViewHolder;

/**
 * The playlist panel of the media detail: type 2 the playlist header, 3 a track, 1 a message row
 * with its buttons; ListItem.LOADING and ListItem.ITEM are the base class's.
 */
public abstract class TrackAdapter extends BaseSelectableAdapter<SubtitleListItem, FilterContract, PagerView> {
    private VideoHolder.VideoListener trackListener;
    private ButtonsHolder.ButtonsListener buttonsListener;
    private TrackViewHolder.ActionListener headerListener;

    public TrackAdapter(FilterContract items, LinearLayoutManager layoutManager, PagerView pagerView,
                        VideoHolder.VideoListener trackListener,
                        ButtonsHolder.ButtonsListener buttonsListener,
                        TrackViewHolder.ActionListener headerListener,
                        ItemViewHolder.ItemActions adListener) {
        super(items, pagerView, layoutManager, adListener);
        this.trackListener = trackListener;
        this.buttonsListener = buttonsListener;
        this.headerListener = headerListener;
    }

    /**
     * Shows another list (the presenter's, after it was rebuilt).
     */
    public void setConfig(FilterContract items) {
        // Replaces the base class's adapter field, which getItem reads. Every row is redrawn,
        // because no diff between the old and new lists is computed.
        this.adapter = items;
        notifyDataSetChanged();
    }

    public SubtitleListItem getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, SubtitleListItem item, int position, int itemViewType) {
        // Each cast must match the holder that createCustomViewHolder builds for the same type, or
        // binding throws ClassCastException. Any other type binds nothing here.
        switch (itemViewType) {
            case 1:
                ((ButtonsHolder) holder).bind(item.getSubtitleOption());
                break;
            case 2:
                ((TrackViewHolder) holder).bind(item.getSourceWrapper());
                break;
            case 3:
                ((VideoHolder) holder).bind(item.getSubtitleOptions());
                break;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case 1:
                // Each holder gets the listener for its own row kind: buttons for type 1, header
                // actions for type 2, and track taps for type 3.
                return new ButtonsHolder(inflater.inflate(R.layout.e6, parent, false), buttonsListener, styleHelper);
            case 2:
                return new TrackViewHolder(inflater.inflate(R.layout.ed, parent, false), headerListener, styleHelper);
            case 3:
                return new VideoHolder(inflater.inflate(R.layout.ew, parent, false), styleHelper, trackListener);
        }
        return null;
    }
}
