/*
 * Turns TaskArgument items into RecyclerView holders by view type. createCustomViewHolder inflates
 * the type's layout and gives the holder the shared styleHelper plus one of the listeners stored
 * at construction. bindItem then hands that holder the payload its type carries, such as the
 * tertiary filter for type 4 or the bundle for type 3. The item source, layout manager and
 * ItemDividerDecoration go to the base adapter.
 */
package grid;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.holder3.CardHolder;
import app.holder3.VideoHolder;
import app.banner2.FeedHolder;
import app.list6.ChannelHolder;
import app.list6.DetailHeaderHolder;
import app.list6.ItemHolder;
import app.list6.TextHolder;
import ui.holder.ItemViewHolder;
import app.ui.list4.ItemListListener;
import app.ui.recycler.BaseSelectableAdapter;
import model2.TaskArgument;

/**
 * Maps each view type to one holder class, layout and listener. createCustomViewHolder and
 * bindItem must use the same type numbers, because bind casts the holder without checking.
 */
public abstract class ItemAdapter extends BaseSelectableAdapter<TaskArgument, ItemListListener, ItemDividerDecoration> {
    /**
     * Handed to both type 1 and type 2 ItemHolders.
     */
    private ItemHolder.ItemActions headerHolderFactory;
    /**
     * Every other listener field feeds one holder type: rowHolderFactory type 4, textHolderFactory
     * type 5, imageHolderFactory type 6, footerHolderFactory type 8, sectionHolderFactory type 9,
     * sectionHolderFactory2 type 3.
     */
    private VideoHolder.VideoListener rowHolderFactory;
    private CardHolder.CardListener textHolderFactory;
    private app.holder3.ChannelHolder.ChannelListener imageHolderFactory;
    private ChannelHolder.OnActionClickListener sectionHolderFactory;
    private FeedHolder.FeedListener sectionHolderFactory2;
    private DetailHeaderHolder.OnActionClickListener footerHolderFactory;

    public ItemAdapter(
            ItemListListener items,
            LinearLayoutManager layoutManager,
            ItemDividerDecoration offsets,
            ChannelHolder.OnActionClickListener sectionHolderFactory,
            ItemHolder.ItemActions headerHolderFactory,
            CardHolder.CardListener textHolderFactory,
            VideoHolder.VideoListener rowHolderFactory,
            app.holder3.ChannelHolder.ChannelListener imageHolderFactory,
            FeedHolder.FeedListener sectionHolderFactory2,
            DetailHeaderHolder.OnActionClickListener footerHolderFactory,
            ItemViewHolder.ItemActions listener) {
        // The base constructor takes offsets before layoutManager, the reverse of this
        // constructor's parameter order.
        super(items, offsets, layoutManager, listener);
        this.sectionHolderFactory = sectionHolderFactory;
        this.headerHolderFactory = headerHolderFactory;
        this.rowHolderFactory = rowHolderFactory;
        this.textHolderFactory = textHolderFactory;
        this.imageHolderFactory = imageHolderFactory;
        this.sectionHolderFactory2 = sectionHolderFactory2;
        this.footerHolderFactory = footerHolderFactory;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, TaskArgument item, int position, int viewType) {
        // Types 1 and 2 share a holder class and differ only in the filter bound: secondary for 1,
        // primary for 2.
        switch (viewType) {
            case 8:
                ((DetailHeaderHolder) holder).bind(item.getTabRef());
                break;
            case 5: {
                ((CardHolder) holder).bind(item.getChannel().getMediaList());
                break;
            }
            case 6: {
                ((app.holder3.ChannelHolder) holder).bind(item.getTaskSpec().getUploader());
                break;
            }
            case 9: {
                ((ChannelHolder) holder).bind(item.getInfoRef());
                break;
            }
            case 1: {
                ((ItemHolder) holder).bind(item.getSecondaryFilter());
                break;
            }
            case 2: {
                ((ItemHolder) holder).bind(item.getPrimaryFilter());
                break;
            }
            case 4: {
                ((VideoHolder) holder).bind(item.getTertiaryFilter());
                break;
            }
            case 3: {
                ((FeedHolder) holder).bindPage(item.getBundleRef(), position);
                break;
            }
            case 10: {
                ((TextHolder) holder).setTitle(item.getKey());
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // Each case inflates without attaching to the parent, as RecyclerView attaches holder
        // views itself; types not listed here get null.
        switch (viewType) {
            case 8:
                return new DetailHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.f6, parent, false),
                        styleHelper,
                        footerHolderFactory);
            case 5: {
                return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ev, parent, false),
                        styleHelper,
                        textHolderFactory);
            }
            case 6: {
                return new app.holder3.ChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ex, parent, false),
                        styleHelper,
                        imageHolderFactory);
            }
            case 9: {
                return new ChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.f7, parent, false),
                        styleHelper,
                        sectionHolderFactory);
            }
            case 1: {
                // Same layout, holder class and listener as case 2.
                return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.f8, parent, false),
                        styleHelper,
                        headerHolderFactory);
            }
            case 2: {
                return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.f8, parent, false),
                        styleHelper,
                        headerHolderFactory);
            }
            case 4: {
                return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ew, parent, false),
                        styleHelper,
                        rowHolderFactory);
            }
            case 3: {
                return new FeedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dl, parent, false),
                        styleHelper,
                        sectionHolderFactory2);
            }
            case 10: {
                // TextHolder gets neither styleHelper nor a listener.
                return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.f9, parent, false));
            }
        }
        return null;
    }
}
