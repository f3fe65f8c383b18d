/*
 * Maps each row's view type to a holder and binds that holder to one part of the row's
 * TimelineItem. createCustomViewHolder builds the holder for a type with the base class's
 * styleHelper and the listener stored for that type. bindItem later casts the holder back to that
 * same class, so the two switches must stay in step. setSettings swaps the list the base class
 * reads from.
 */
package app.mediadetail.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.source.TimelineItem;
import app.switchlist.AspectRatioHolder;
import app.switchlist.ButtonsHolder;
import app.switchlist.OptionsHolder;
import app.switchlist.ProgressHolder;
import app.switchlist.SwitchViewHolder;
import app.switchlist.VideoHolder;
import app.timeline.TimelineEditor;
import app.ui.pager.PagerView;
import app.ui.recycler.BaseSelectableAdapter;
import ui.holder.ItemViewHolder;

/**
 * The media detail list: type 1 the media header, 3 a group of download formats, 4 the autoplay
 * switch, 5 an extraction message with its buttons, 6 a related video, 998 a loading or extracting
 * row; 999 (ads) is the base class's.
 */
public abstract class MediaDetailAdapter extends BaseSelectableAdapter<TimelineItem, TimelineEditor, PagerView> {
    /**
     * Listeners handed to the constructor and passed into each holder created for their view type;
     * one instance serves every row of that type.
     */
    private VideoHolder.VideoActionListener headerListener;
    private OptionsHolder.OptionsListener optionsListener;
    private ButtonsHolder.ButtonsListener buttonsListener;
    private SwitchViewHolder.CheckedListener switchListener;
    private AspectRatioHolder.SizeProvider relatedListener;

    public MediaDetailAdapter(TimelineEditor items, PagerView pagerView, LinearLayoutManager layoutManager,
                              VideoHolder.VideoActionListener headerListener,
                              OptionsHolder.OptionsListener optionsListener,
                              ButtonsHolder.ButtonsListener buttonsListener,
                              SwitchViewHolder.CheckedListener switchListener,
                              AspectRatioHolder.SizeProvider relatedListener,
                              ItemViewHolder.ItemActions adListener) {
        // The ad listener goes only to the base class; this class keeps the other five listeners
        // for its own view types.
        super(items, pagerView, layoutManager, adListener);
        this.headerListener = headerListener;
        this.optionsListener = optionsListener;
        this.buttonsListener = buttonsListener;
        this.switchListener = switchListener;
        this.relatedListener = relatedListener;
    }

    /**
     * Shows another list (the presenter's, after it was rebuilt).
     */
    public void setSettings(TimelineEditor items) {
        // Replaces the base class's list reference; notifyDataSetChanged then rebinds every
        // visible row, since no per-row change is known.
        this.adapter = items;
        notifyDataSetChanged();
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, TimelineItem item, int position, int itemViewType) {
        // Each cast only holds because createCustomViewHolder built that holder class for the same
        // number; a type with no case here, such as 999, gets no binding from this method.
        switch (itemViewType) {
            case 1:
                ((VideoHolder) holder).bind(item.getCacheSource());
                break;
            case 3:
                ((OptionsHolder) holder).bind(item.getScanSource2());
                break;
            case 4:
                ((SwitchViewHolder) holder).bindData(item.getDownloadSource());
                break;
            case 5:
                ((ButtonsHolder) holder).bind(item.getSyncSource());
                break;
            case 6:
                ((AspectRatioHolder) holder).bind(item.getMusicSource());
                break;
            case 998:
                ((ProgressHolder) holder).bind(item.getLoadingInfo());
                break;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int type) {
        // Inflating from the parent's context gives the rows the RecyclerView's theme.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case 1:
                // Passing parent with false gives the row its parent's layout params without
                // attaching it, since RecyclerView attaches rows itself.
                return new VideoHolder(inflater.inflate(R.layout.e3, parent, false), styleHelper, headerListener);
            case 3:
                return new OptionsHolder(inflater.inflate(R.layout.e5, parent, false), optionsListener, styleHelper);
            case 4:
                return new SwitchViewHolder(inflater.inflate(R.layout.e4, parent, false), styleHelper, switchListener);
            case 5:
                return new ButtonsHolder(inflater.inflate(R.layout.e6, parent, false), buttonsListener, styleHelper);
            case 6:
                return new AspectRatioHolder(inflater.inflate(R.layout.e7, parent, false), styleHelper, relatedListener);
            case 998:
                return new ProgressHolder(inflater.inflate(R.layout.ea, parent, false));
        }
        // Any type not listed above gets null from this method.
        return null;
    }
}
