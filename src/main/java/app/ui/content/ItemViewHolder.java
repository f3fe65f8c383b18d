/*
 * Binds a recycler screen to a SearchListContract presenter, forwarding click, selection and
 * adapter callbacks to presenter methods, usually with the item position. The constructor finds
 * the title and badge views, wires four header buttons to onClick, and themes the screen from the
 * current background. createActiveHolder builds the MultiTypeAdapter from the listener objects
 * made by the create helpers plus this class itself. showListDialog opens a grid dialog over a
 * ListModel, and onItemClick(AppliedFilter) closes that dialog before applying the chosen filter.
 * onPause and onResume detach and attach the badge presenter.
 */
package app.ui.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.sparkbutton.SparkButton;

import app.adapter5.ScreenInfo;
import app.captions.DownloadBadgePresenter;
import app.captions.EmptyStateView;
import app.data.list.ListModel;
import app.filter.model.AppliedFilter;
import app.holder3.CardHolder;
import app.holder3.ChannelHolder;
import app.holder3.VideoHolder;
import app.main.contract.MainView;
import app.resources.InputDialog;
import app.search4.SearchListContract;
import app.ui.base.BaseRecyclerFragment;
import app.ui.base.RecyclerViewContract;
import app.ui.grid.MultiTypeAdapter;
import app.ui.grid.SectionDecoration;
import app.ui.grid.SectionSpanSizeLookup;
import app.ui.holder2.CardViewHolder;
import app.ui.holder2.ImageTripleViewHolder;
import app.ui.holder2.SectionViewHolder;
import app.ui.holder2.TagListViewHolder;
import app.ui.item2.MenuItemHolder;
import app.ui.list2.GridSpanLookup;
import app.ui.list2.ItemAdapter;
import theming.ThemeUtils;
import theming.ColorUtils;
import theming.TintUtils;
import theming.TextColors;
import theming.ViewUtils;
import app.util2.AppUtils;

/**
 * Implements View.OnClickListener for its own header buttons and several holder listener
 * interfaces, whose callbacks it forwards to the presenter.
 */
public class ItemViewHolder extends BaseRecyclerFragment<MultiTypeAdapter, SearchListContract, SectionDecoration, MultiTypeAdapter> implements ContentView<MultiTypeAdapter>, View.OnClickListener, SectionViewHolder.SectionActionListener, ImageTripleViewHolder.ItemClickListener, TagListViewHolder.TagListener, MenuItemHolder.ItemClickListener {
    private TextView titleView;
    private EmptyStateView infoBar;
    private DownloadBadgePresenter likeBar;
    
    /**
     * Passed to infoBar.bind as the empty-state panel's two click handlers; they are created once,
     * so every bind reuses the same objects.
     */
    private View.OnClickListener secondaryClickListener;
    private View.OnClickListener primaryClickListener;
    
    /**
     * The one list dialog currently tracked; showListDialog closes it and then replaces it.
     */
    private InputDialog dialog;
    public ItemViewHolder(View itemView, SearchListContract presenter, RecyclerViewContract.ActivityProvider provider) {
        super(itemView, presenter, provider);
        secondaryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecondaryClick(v);
            }
        };
        
        primaryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrimaryClick(v);
            }
        };
        
        // titleView must be assigned before applyTheme runs at the end of the constructor, because
        // the theme sets its text color.
        titleView = (TextView) itemView.findViewById(R.id.a11);
        infoBar = new EmptyStateView(itemView);
        likeBar = new DownloadBadgePresenter(
            (SparkButton) itemView.findViewById(R.id.i9),
            (TextView) itemView.findViewById(R.id.i_), 
            null
        );
        // The same four ids are styled in applyTheme and dispatched in onClick.
        itemView.findViewById(R.id.vx).setOnClickListener(this);
        itemView.findViewById(R.id.cv).setOnClickListener(this);
        itemView.findViewById(R.id.a4s).setOnClickListener(this);
        itemView.findViewById(R.id.i7).setOnClickListener(this);
        
        applyTheme();
     }
    
    private void onSecondaryClick(View view) {
        presenter.showEmpty();
        
    }
    
    @Override
    public void onTitleClick() {
        presenter.retry();
    }
    
    @Override
    public void onPosterMoreClick() {
        presenter.showError();
    }
    
    
    private void onPrimaryClick(View view) {
        presenter.refresh3();
        
    }
    
    /**
     * All colors derive from the theme background: the buttons and title get a text color chosen
     * by the background's lightness, and the list edge takes the accent color only when
     * contextHelper.enabled is set.
     */
    private void applyTheme() {
        Context context = rootView.getContext();
        int bgColor = ThemeUtils.getBackgroundColor(context);
        int accentColor = ThemeUtils.getAccentColor(context);
        boolean isDark = !ColorUtils.isLight(bgColor);
        // isDark ^ true equals !isDark, so the flag passed is true exactly when the background is
        // light.
        int tintColor = TextColors.getTextColor(context, isDark ^ true);

        rootView.findViewById(R.id.a1e).setBackgroundColor(bgColor);

        int[] ids = new int[] {
            R.id.cv, R.id.vx, R.id.i7, R.id.a4s
        };

        for (int id : ids) {
            ImageView iv = rootView.findViewById(id);
            // On dark backgrounds color1 becomes the rounded state background, on light ones
            // color2.
            int color1 = 0x33FFFFFF;
            int color2 = 0x22000000;
            AppUtils.setRoundedStateBackground(iv, 0, 0, (isDark ? color1 : color2), true);
            TintUtils.applyTint(iv, tintColor);	
        }

        titleView.setTextColor(tintColor);

        // With contextHelper.enabled false, the edge color is the same as the background color.
        int edgeColor = contextHelper.enabled ? accentColor : bgColor;

        ViewUtils.setEdgeColor(recyclerView, edgeColor);
    }
    
    @Override
    public void showEmptyState(String title, String message, boolean visible, int imageRes, boolean actionEnabled, String actionText, boolean retryable) {
        // The stored listeners are reused on every call, so the panel's click targets always lead
        // to onPrimaryClick and onSecondaryClick.
        infoBar.bind(
            visible, 
            title, 
            message, 
            imageRes, 
            primaryClickListener, 
            secondaryClickListener);
        // A null actionText falls back to the string resource R.string.ox; an empty string is kept
        // as is.
        String action = actionText == null ? getContext().getString(R.string.ox) : actionText;
        infoBar.setFooterText(action);
        
    }
    
    @Override
    public void showProgress() {
        infoBar.showLoading();
    }
    
    @Override
    public void hideProgress() {
        infoBar.hideLoading();
    }
    
    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }
    
    /**
     * Exceptions from dismiss are swallowed so the caller always carries on; the field keeps
     * pointing at the old dialog until showListDialog replaces it.
     */
    private void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ig) {}
        }
    }
    
    @Override
    public void onTitleClick2() {
        presenter.reload();
    }
    
    @Override
    public void onItemClick(AppliedFilter filter) {
        // Closing first means the dialog is gone before the presenter reacts to the new filter.
        dismissDialog();
        presenter.setFilter(filter);
    }
    
    
    @Override
    public void showListDialog(String title, ListModel listModel) {
        // Only one list dialog stays open; the previous one is closed before a new one is built.
        dismissDialog();
        
        dialog = new InputDialog.DialogBuilder(
            getContext()
        ).setLayout(R.layout.bc, false).setThemeAttr(R.attr.e9).build();
        
        ScreenInfo screenInfo = new ScreenInfo(getContext());
        
        // These locals shadow the recyclerView and titleView fields, so only the dialog's own
        // views change here.
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.uz);
        
        GridSpanLookup spanSizeLookup = new GridSpanLookup(recyclerView);
        
        TextView titleView = dialog.findViewById(R.id.a11);
        titleView.setText(title);
        titleView.setTextColor(screenInfo.enabled ? 0xffffffff : 0xff000000);
        // The grid takes its span count from the same lookup it then uses, so both agree on the
        // column count.
        GridLayoutManager layoutManager = new GridLayoutManager(
            getContext(),
            spanSizeLookup.getSpanCount());
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);

        ItemAdapter itemAdapter = new ItemAdapter(screenInfo, this);
        // Items are set before the adapter is attached and the model listener is registered last;
        // with ItemListModel this makes the adapter clear its items at once and again on every
        // reload.
        itemAdapter.setItems(listModel);

        recyclerView.setAdapter(itemAdapter);

        listModel.setListener(itemAdapter);
        
        dialog.show();
    }
    
    @Override
    protected int getSpanCount() {
        return AppUtils.getSpanCount(getContext());
    }

    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        // Span sizes are looked up per position in the presenter's data source against spanCount.
        return new SectionSpanSizeLookup(recyclerView, presenter.getDataSource(), spanCount);
    }
    
    private CardViewHolder.PositionClickListener createCountListener() {
        return new CardViewHolder.PositionClickListener() {
            @Override
            public void onPositionClick(int v) {
                presenter.setSortOrder(v);
            }
        };
    }

    /**
     * Always true, so any caller sees selection mode as on.
     */
    @Override
    public boolean isSelectionMode() {
        return true;
    }

    /**
     * The anonymous subclass routes load-more, selection changes and selection queries to the
     * presenter; this class fills four of the listener slots itself.
     */
    @Override
    protected MultiTypeAdapter 
        createActiveHolder() {
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(
            presenter.getDataSource(),
            listModel,
            layoutManager,
            createCountListener(),
            createCardActionListener(),
            this,
            createMenuListener(),
            createCardListener(),
            createActionListener(),
            this,
            this,
            this
        ) {
            @Override
            public void onLoadMore() {
                presenter.clearResults();
            }

            @Override
            public void onSelectionChanged(int pos, boolean selected) {
                presenter.setItemSelected(pos, selected);
            }

            // Selection state is not kept here; each query asks presenter.isItemEnabled for that
            // position.
            @Override
            public boolean isSelected(int pos) {
                return presenter.isItemEnabled(pos);
            }
        };
        return multiTypeAdapter;
    }

    /**
     * Returns the grid's SectionDecoration, built over the current spanCount and the presenter's
     * data source.
     */
    @Override
    protected SectionDecoration createListModel() {
        return new SectionDecoration(getContext(), spanCount, presenter.getDataSource());
    }
    
    /**
     * Maps the four card actions to presenter calls; share and menu clicks also pass the clicked
     * view.
     */
    private app.ui.holder2.ItemViewHolder.CardActionListener createCardActionListener() {
        return new app.ui.holder2.ItemViewHolder.CardActionListener() {
            @Override
            public void onShareClick(int i, View view) {
                presenter.onButtonClicked(i, view);
            }

            @Override
            public void onMenuClick(int i, View view) {
                presenter.showContextMenu(i, view);
            }

            @Override
            public void onCardClick(int i) {
                presenter.setViewMode(i);
            }

            @Override
            public void onFavoriteClick(int i) {
                presenter.setPageSize(i);
            }
        };
    }
    
    /**
     * Card menu clicks pass the view along with the position, while plain item clicks pass only
     * the position.
     */
    private CardHolder.CardListener createCardListener() {
        return new CardHolder.CardListener() {
            @Override
            public void onMenuClick2(int i, View view) {
                presenter.showItemDetail(i, view);
            }

            @Override
            public void onItemClick2(int i) {
                presenter.scrollTo(i);
            }
        };
    }
    
    @Override
    public void showGuide() {
        // Anchors the guide to the first item of view type 4, if that item is on screen
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            if ((type == 4)) {
                   // With 6 attached children last is 4, so a type 4 item at adapter position 0 to
                   // 4 is looked up as the child at that same index.
                   int last = layoutManager.getChildCount() - 2;
                if (i <= last) {
                    View it = layoutManager.getChildAt(i);
                    if (it != null) {
                        View guideView = it.findViewById(R.id.um);
                        View anchorView = it.findViewById(R.id.wx);
                        // The tooltip is shown only when both views exist and the context is a
                        // MainView, whose navigator places it in the view R.id.a1o found in
                        // rootView.
                        if (guideView != null && anchorView != null && getContext() != null && getContext() instanceof MainView) {
                            ((MainView) getContext()).getNavigator().showDownloadTooltips((ViewGroup) rootView.findViewById(R.id.a1o), guideView, anchorView);
                        }
                    }
                }
                // The loop stops at the first type 4 item, whether or not a tooltip was shown.
                return;
            }
        }
    }

    @Override
    public void onVideoMoreClick() {
        presenter.dismissDialog();
    }

    
    private ChannelHolder.ChannelListener createActionListener() {
        return new ChannelHolder.ChannelListener() {
            @Override
            public void onMenuClick(int i, View v) {
                presenter.onItemLongClicked(i, v);
            }

            @Override
            public void onItemClick(int i) {
                presenter.setPosition(i);
            }
        };
    }
    
    /**
     * Each of the six video callbacks maps to one presenter call with the same position, plus the
     * view for onMoreClick and onOverflowClick.
     */
    private VideoHolder.VideoListener createMenuListener() {
        return new VideoHolder.VideoListener() {
        
            @Override
            public void onMoreClick(int i, View v) {
                presenter.showItemMenu(i, v);
            }
        
            @Override
            public void onVideoClick(int i) {
                presenter.removeItem2(i);
            }
        
            @Override
            public void onFavoriteClick(int i) {
                presenter.insertItem(i); 
            }
        
            @Override
            public void onLongClick2(int i) {
                presenter.selectItem(i);
            }
        
            @Override
            public void onOverflowClick(int i, View v) {
                presenter.highlightItem(i, v);
            }
        
            @Override
            public void onFooterClick(int i) {
                presenter.deleteItem(i);
            }
        };
    }
    
    /**
     * Ids other than the four header buttons fall through with no effect.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.vx:
                presenter.expandAll();
                break;
            case R.id.a4s:
                presenter.collapseAll();
                break;
            case R.id.cv:
                presenter.clearSelection();
                break;
            case R.id.i7:
                presenter.scrollToTop();
                break;
        }
    }
    
    /**
     * The badge presenter is detached while paused and attached again in onResume, so it is only
     * active between the two calls.
     */
    @Override
    public void onPause() {
        likeBar.detach();
    }
    
    @Override
    public void onResume() {
        likeBar.attach();
    }
    
    /**
     * Unlike onItemClick(AppliedFilter), this overload passes a position to presenter.setLimit and
     * leaves the dialog open.
     */
    @Override
    public void onItemClick(int i) {
        presenter.setLimit(i);
    }
}
