/*
 * Maps each feed row's integer view type to a view holder class, building holders in
 * createCustomViewHolder and filling them in bindItem. The two switches must agree, because
 * bindItem casts the holder to the class that createCustomViewHolder built for the same type, so a
 * new type needs a case in each. The ten listeners handed to the constructor are only stored and
 * passed on to the holders they fit. The item list, decoration, layout manager and inner actions
 * go to the base class. Some types also read neighbouring rows through adapter when they bind.
 */
package app.feed.ui3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import ui.holder.ItemViewHolder;

import app.ui.recycler.BaseSelectableAdapter;

import app.message.ChannelSettings;
import app.message.Target;

import ui.feed.FeedList;

import app.holder3.CardHolder;
import app.holder3.ChannelHolder;
import app.holder3.VideoHolder;

import ui.imagecard.ImageCardHolder;

import ui.textcard.TextCardHolder;

import app.banner2.BannerWebViewHolder;
import app.banner2.BoardViewHolder;
import app.banner2.CarouselHolder;
import app.banner2.ClickableItemHolder;
import app.banner2.CountBadgeHolder;
import app.banner2.EmptyHolder;
import app.banner2.FeedHolder;
import app.banner2.RowViewHolder;

import app.list6.ItemHolder;

public abstract class FeedAdapter extends BaseSelectableAdapter<Target, FeedList, FeedItemDecoration> {
    /**
     * Each of these is passed to one holder class in createCustomViewHolder, for example
     * checkboxFactory to FeedHolder and iconFactory to BoardViewHolder.
     */
    private ItemHolder.ItemActions headerFactory;
    private CardHolder.CardListener textFactory;
    private VideoHolder.VideoListener dividerFactory;
    private ChannelHolder.ChannelListener buttonFactory;
    private FeedHolder.FeedListener checkboxFactory;
    private BoardViewHolder.BoardActionListener iconFactory;
    private ImageCardHolder.ImageCardListener sideFactory;
    private CarouselHolder.CarouselListener sideListener;
    private RowViewHolder.AvatarClickListener actionFactory;
    private TextCardHolder.TextCardListener actionListener;

    /**
     * The board listener arrives as iconActionListener and is kept as iconFactory, while
     * innerActions goes only to the base class.
     */
    public FeedAdapter(FeedList adapter, FeedItemDecoration decorator, LinearLayoutManager layoutManager,
                       BoardViewHolder.BoardActionListener iconActionListener,
                       ItemHolder.ItemActions headerFactory,
                       CardHolder.CardListener textFactory, VideoHolder.VideoListener dividerFactory,
                       ChannelHolder.ChannelListener buttonFactory,
                       FeedHolder.FeedListener checkboxFactory,
                       ImageCardHolder.ImageCardListener sideFactory,
                       CarouselHolder.CarouselListener sideListener,
                       RowViewHolder.AvatarClickListener actionFactory,
                       TextCardHolder.TextCardListener actionListener,
                       ItemViewHolder.ItemActions innerActions) {
        super(adapter, decorator, layoutManager, innerActions);
        this.headerFactory = headerFactory;
        this.dividerFactory = dividerFactory;
        this.textFactory = textFactory;
        this.buttonFactory = buttonFactory;
        this.checkboxFactory = checkboxFactory;
        this.iconFactory = iconActionListener;
        this.sideFactory = sideFactory;
        this.sideListener = sideListener;

        this.actionFactory = actionFactory;
        this.actionListener = actionListener;
    }

    /**
     * The type here is the same value createCustomViewHolder switched on, so each cast below holds
     * as long as both switches map a type to the same class; types with no case are left unbound.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Target item, int position, int type) {
        switch (type) {
            case 0:
                ((BoardViewHolder) holder).bindData(item.getLists());
                break;
            case 1:
                ((FeedHolder) holder).bindPage(item.getSubscriber(), position);
                break;
            case 5:
                ((VideoHolder) holder).bind(item.getAltListRef());
                break;
            case 2:
                ClickableItemHolder itemHolder = ((ClickableItemHolder) holder);
                ChannelSettings itemSettings = item.getListRef();
                // Rows after the first are bound together with the item just above them, read from
                // adapter at position - 1; the top row has no predecessor and uses the
                // single-argument bind.
                if (position > 0) {
                    itemHolder.bindItem(itemSettings, adapter.getItem(position - 1));
                } else {
                    itemHolder.bind(itemSettings);
                }
                break;
            case 3:
            // Types 3 and 6 share CardHolder and bind the same media list; they differ only in
            // span width and header treatment in the layout classes.
            case 6:
                ((CardHolder) holder).bind(item.getAckRef().getMediaList());
                break;
            case 9:
                ((CountBadgeHolder) holder).setTitle(item.getMessage());
                break;
            case 10:
                // The carousel also gets the row below it, or null when it is the last row: with 5
                // rows, position 4 gives thisPos 5, which is not below getItemCount, so nextItem
                // is null.
                int thisPos = position + 1;
                Target nextItem = (thisPos < adapter.getItemCount()) ? adapter.getItem(thisPos) : null;

                ((CarouselHolder) holder).bind(item.getSender(), nextItem);
                break;
            case 11:
                ((BannerWebViewHolder) holder).bind(item.getParcelRef());
                break;
            case 4:
            // Types 4 and 7 share ChannelHolder; only 7 gets the fixed outer insets in
            // FeedItemDecoration.
            case 7:
                ((ChannelHolder) holder).bind(item.getAltDataRef().getUploader());
                break;
            case 13:
                ((EmptyHolder) holder).onBindEmpty();
                break;
            case 14:
                // Same look-ahead as type 10, handing the following row, or null at the end, to
                // the section holder.
                int thisPosB = position + 1;
                Target nextItemB = (thisPosB < adapter.getItemCount()) ? adapter.getItem(thisPosB) : null;
                ((RowViewHolder) holder).bindSection(item.getTagged(), nextItemB);
                break;
        }
    }

    /**
     * Each layout is inflated with attachToRoot false because RecyclerView attaches the returned
     * view itself; most holders also receive styleHelper from the base class.
     */
    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new FeedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dl, parent, false), styleHelper, checkboxFactory);
            case 5:
                return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ew, parent, false), styleHelper, dividerFactory);
            case 2:
                return new ClickableItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.f8, parent, false), styleHelper, headerFactory);
            case 3:
            case 6:
                return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ev, parent, false), styleHelper, textFactory);
            case 0:
                return new BoardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.f1, parent, false), iconFactory, styleHelper);
            case 9:
                return new CountBadgeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dr, parent, false));
            case 10:
                return new CarouselHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dt, parent, false), styleHelper, sideFactory, sideListener);
            case 11:
                return new BannerWebViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dq, parent, false), styleHelper);
            case 13:
                return new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ds, parent, false));
            case 14:
                return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dv, parent, false), styleHelper, actionListener, actionFactory);
            case 4:
            case 7:
                return new ChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ex, parent, false), styleHelper, buttonFactory);
        }
        // Types without a case here, such as 8 or 12, yield null.
        return null;
    }
}
