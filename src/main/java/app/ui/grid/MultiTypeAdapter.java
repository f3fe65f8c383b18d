/*
 * Abstract multi-type adapter over Node2 rows supplied by a ListController. The base class
 * receives the data source, the section decoration, the layout manager and the item action
 * listener. This class supplies creation and binding for each view type. Each view type pairs one
 * holder class with one Node2 accessor: 1 task, 2 header media list, 3 footer uploader, 4 filter,
 * 6 children, 7 summary. Type 8 is a static row with no data. Most holders also get the inherited
 * styleHelper. The listeners are fixed at construction and handed to each holder as it is created.
 */
package app.ui.grid;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.ui.recycler.BaseSelectableAdapter;

import app.holder3.CardHolder;
import app.holder3.ChannelHolder;
import app.holder3.VideoHolder;


import app.tasks.model.Node2;

import app.tasks.ui2.ListController;

import app.ui.holder2.CardViewHolder;
import app.ui.holder2.ImageTripleViewHolder;
import app.ui.holder2.ItemViewHolder;
import app.ui.holder2.SectionViewHolder;
import app.ui.holder2.TagListViewHolder;

public abstract class MultiTypeAdapter
        extends BaseSelectableAdapter<Node2, ListController, SectionDecoration> {
    /**
     * cardListener, cardPriceListener and cardFavListener all go to the type 1 SectionViewHolder,
     * and each of the others serves exactly one holder type.
     */
    private CardViewHolder.PositionClickListener cardListener;
    private ItemViewHolder.CardActionListener cardPriceListener;
    private SectionViewHolder.SectionActionListener cardFavListener;
    private VideoHolder.VideoListener bannerListener;
    private CardHolder.CardListener tagListener;
    private ChannelHolder.ChannelListener bannerAltListener;
    private ImageTripleViewHolder.ItemClickListener cardSpecListener;
    private TagListViewHolder.TagListener promoListener;


    public MultiTypeAdapter(ListController dataSource,
                            SectionDecoration headerHelper,
                            LinearLayoutManager layoutManager,
                            CardViewHolder.PositionClickListener cardListener,
                            ItemViewHolder.CardActionListener cardPriceListener,
                            SectionViewHolder.SectionActionListener cardFavListener,
                            VideoHolder.VideoListener bannerListener,
                            CardHolder.CardListener tagListener,
                            ChannelHolder.ChannelListener bannerAltListener,
                            ImageTripleViewHolder.ItemClickListener cardSpecListener,
                            TagListViewHolder.TagListener promoListener,
                            ui.holder.ItemViewHolder.ItemActions actionListener) {
        // actionListener is passed only to the base class and is not kept here.
        super(dataSource, headerHelper, layoutManager, actionListener);
        this.cardListener = cardListener;
        this.cardPriceListener = cardPriceListener;
        this.cardFavListener = cardFavListener;
        this.bannerListener = bannerListener;
        this.tagListener = tagListener;
        this.bannerAltListener = bannerAltListener;
        this.cardSpecListener = cardSpecListener;
        this.promoListener = promoListener;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Node2 item, int position,
                         int viewType) {
        // The casts rely on createCustomViewHolder having built this holder for the same viewType,
        // so the two switches must change together.
        switch (viewType) {
            case 1:
                ((SectionViewHolder) holder).bind(item.getTask());
                break;
            case 2:
                ((CardHolder) holder).bind(item.getHeader().getMediaList());
                break;
            case 3:
                ((ChannelHolder) holder).bind(item.getFooter().getUploader());
                break;
            case 4:
                ((VideoHolder) holder).bind(item.getFilter());
                break;
            case 6:
                ((ImageTripleViewHolder) holder).bind(item.getChildren());
                break;
            case 7:
                ((TagListViewHolder) holder).bind(item.getSummary());
        }
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // These type numbers also drive column widths in SectionSpanSizeLookup and spacing in
        // SectionDecoration, so a new type needs entries there too.
        switch (viewType) {
            case 1:
                return new SectionViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.d8, parent, false),
                        styleHelper,
                        cardListener,
                        cardPriceListener,
                        cardFavListener);
            case 2:
                return new CardHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.ev, parent, false),
                        styleHelper,
                        tagListener);
            case 3:
                return new ChannelHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.ex, parent, false),
                        styleHelper,
                        bannerAltListener);
            case 4:
                return new VideoHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.ew, parent, false),
                        styleHelper,
                        bannerListener);
            case 6:
                return new ImageTripleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.et, parent, false), cardSpecListener);
            case 7:
                return new TagListViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.eq, parent, false), promoListener, styleHelper);
            // Type 8 has no case in bindItem, so its view shows the layout e0 exactly as inflated.
            case 8:
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.e0, parent, false)) {

                };
        }
        // Any type other than 1 to 4, 6, 7 or 8 gets null from this method.
        return null;
    }
}
