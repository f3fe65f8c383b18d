/*
 * Header row pairing a sort/filter spinner with a nested grid of child items, both taken from a
 * Payload. bind() rebuilds the spinner adapter, preselects the first selected SortFilter, and
 * attaches the selection listener only after a delay; it then hands the ItemList to both the
 * GridSpanLookup and the FeedAdapter and registers the adapter as the list's listener. Clicks from
 * the nested adapter and from the toggle are forwarded to a PageActionListener together with this
 * row's adapter position. SortFilterAdapter renders each filter title in parentheses.
 */
package app.ui.item3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.DynamicWidthSpinner;

import java.util.List;

import app.adapter2.FeedAdapter;
import app.adapter2.GridSpanLookup;
import app.adapter5.ScreenInfo;
import app.captions.GridSpacingItemDecoration;
import app.clip.WidthMeasuringAdapter;
import app.holder3.CardHolder;
import app.youtube.model.SortFilter;
import app.youtube.model.SortFilterGroup;
import common.data.Payload;
import request.ImageOptions;
import theming.ThemeUtils;
import theming.TintUtils;
import ui.list.base.ItemList;
import app.util2.AppUtils;

public class PageHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CardHolder.CardListener {
    private TextView titleView;
    private TextView moreView;
    private boolean expanded = false;
    private ImageView toggleView;
    private View contentView;
    private DynamicWidthSpinner spinner;
    private ImageOptions imageOptions;


    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private FeedAdapter pageAdapter;
    private ItemList currentItem;
    private GridSpanLookup sectionProvider;
    private View progressView;

    private boolean visible = false;
    private PageActionListener pageListener;


    /**
     * The listener is stored before setupRecyclerView runs, because that method passes this holder
     * to the nested adapter, whose callbacks read pageListener.
     */
    public PageHeaderViewHolder(View view, ScreenInfo screenInfo,
                                PageActionListener listener) {
        super(view);

        this.pageListener = listener;

        titleView = view.findViewById(R.id.m_);
        spinner = view.findViewById(R.id.tf);

        ColorDrawable drawable = new ColorDrawable
                (ThemeUtils.resolveColor(view.getContext(), R.attr.gq));

        imageOptions = new ImageOptions().placeholder(drawable).build();
        moreView = view.findViewById(R.id.a3u);
        contentView = view.findViewById(R.id.a4a);
        toggleView = view.findViewById(R.id.a4_);
        toggleView.setOnClickListener(this);

        moreView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        setupRecyclerView();

        applyHeaderColor(screenInfo);
    }

    private void applyHeaderColor(ScreenInfo screenInfo) {
        // The rows field of ScreenInfo is used directly as the toggle's tint color.
        TintUtils.setTint(toggleView, screenInfo.rows);
    }

    /**
     * The parameter shadows the expanded field and leaves it unchanged; it only shows or hides the
     * toggle and the content together.
     */
    private void setExpanded(boolean expanded) {
        toggleView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        contentView.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs once per holder, so the adapter, span lookup, layout manager and decoration are reused
     * across every later bind.
     */
    private void setupRecyclerView() {
        recyclerView = itemView.findViewById(R.id.uz);

        // With no item animator, dataset changes from setItems show up at once instead of
        // animating.
        recyclerView.setItemAnimator(null);
        progressView = itemView.findViewById(R.id.a1v);
        sectionProvider = new GridSpanLookup(itemView.getContext());
        // This holder is passed to FeedAdapter, and its CardHolder.CardListener methods below
        // forward child clicks upward; the anonymous subclass takes each position's view type from
        // the span lookup.
        pageAdapter = new FeedAdapter(itemView.getContext(), null, this, null) {
            @Override
            public int getViewType(int position) {
                return sectionProvider.getSpanSize(position);
            }

            @Override
            public int getSourceItemCount() {
                return sectionProvider.getSpanCount();
            }
        };

        recyclerView.setAdapter(pageAdapter);

        // The column count is read from the lookup once, here, before any items are set, and bind
        // never updates it.
        gridLayoutManager = new GridLayoutManager(itemView.getContext(), sectionProvider.getSpanCount());
        gridLayoutManager.setSpanSizeLookup(sectionProvider);

        recyclerView.setLayoutManager(gridLayoutManager);

        // The decoration is built with the layout direction and two spacings, 4 dp and 12 dp,
        // converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                AppUtils.isRtl(itemView.getContext()),
                AppUtils.DisplayUtils.dpToPx(4),
                AppUtils.DisplayUtils.dpToPx(12)));
    }

    @Override
    public void onMenuClick2(int id, View v) {
        // A negative getAdapterPosition() value means there is no usable position, so the click is dropped.
        if(pageListener == null || getAdapterPosition() < 0) return;
        pageListener.onChildClicked(getAdapterPosition(), id, v);
    }

    @Override
    public void onItemClick2(int id) {
        // Same guard as onMenuClick2: with no listener or no valid position, the child selection
        // is dropped.
        if(pageListener == null || getAdapterPosition() < 0) return;
        pageListener.onChildSelected(getAdapterPosition(), id);
    }

    /**
     * A new SortFilterAdapter is built on each bind, so the spinner always reflects the current
     * group's filter list.
     */
    public void bind(Payload item, int groupSize) {

        Context themedContext =  moreView.getContext();

        SortFilterGroup sortFilterGroup = item.getBinding();

        ArrayAdapter<SortFilter> adapter = new SortFilterAdapter(themedContext, sortFilterGroup.getSortFilters());


        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The listener is removed before the adapter is swapped and the selection set, so those
        // programmatic changes are made while nothing is listening.
        spinner.setOnItemSelectedListener(null);
        spinner.setAdapter(adapter);

        // Only the first selected filter is applied; if none is marked selected, setSelection is
        // never called.
        for (int i = 0; i < sortFilterGroup.getSortFilters().size(); i++) {
            if (sortFilterGroup.getSortFilters().get(i).isSelected()) {
                spinner.setSelection(i);
                break;
            }
        }

        // The listener is reattached 200 ms later, after the spinner has had time to report the
        // programmatic selection; each bind posts its own runnable.
        spinner.postDelayed(new Runnable() {
            @Override
            public void run() {
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes the filter list of the adapter currently set on the
                        // spinner.
                        if (pageListener != null) pageListener.onSpinnerSelected(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }, 200);


        progressView.setVisibility(View.VISIBLE);

        this.currentItem = item.getInfo();

        if (AppUtils.StringUtils.isEmpty(sortFilterGroup.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(sortFilterGroup.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }

        moreView.setVisibility(View.GONE);

        // The lookup and the adapter receive the same ItemList before the adapter becomes its
        // listener, so both hold the list before any notification can arrive.
        sectionProvider.setItems(currentItem);
        pageAdapter.setItems(currentItem);

        currentItem.setListener(pageAdapter);
        // isSplit alone decides whether the toggle and content are shown; isExpanded only sets the
        // toggle's rotation, 180 degrees when expanded and 0 otherwise.
        visible = currentItem.isSplit();
        expanded = currentItem.isExpanded();


        if (visible) {
            setExpanded(true);
            toggleView.setRotation(expanded ? 180f : 0);
        } else {
            setExpanded(false);
        }

        // The more view appears only when the list has a non-empty first URL and is flagged; in
        // every other case it stays hidden.
        if (!AppUtils.StringUtils.isEmpty(currentItem.getFirstUrl()) && currentItem.isFlagged()) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        // moreView and titleView also send their clicks here, but only the toggle id a4_ matches a
        // case.
        switch (view.getId()) {
            case R.id.a4_:
                if(pageListener != null && getAdapterPosition() >= 0) {
                    // This asks for the opposite of the state from the last bind; the field is not
                    // changed here, so repeated clicks before a rebind send the same value.
                    pageListener.onExpandChanged(getAdapterPosition(), !expanded);
                }
                break;
        }
    }

    public interface PageActionListener {
        void onExpandChanged(int position, boolean expanded);
        void onSpinnerSelected(int position);
        void onChildClicked(int position, int childPosition, View view);
        void onChildSelected(int position, int childPosition);
    }



    /**
     * Reads items and count from its own list reference instead of ArrayAdapter's internal
     * storage, so changes made to the caller's list show up here.
     */
    public static class SortFilterAdapter extends WidthMeasuringAdapter<SortFilter> {
        private List<SortFilter> items;

        public SortFilterAdapter(Context context, List<SortFilter> items) {
            super(context, R.layout.em);
            this.items = items;
        }

        @Override
        public SortFilter getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Dropdown rows reuse getView, so they look the same as the closed spinner.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView != null) {
                view = convertView;
            } else {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.dj, parent, false);

            }

            // The tag caches the TextView lookup, so a recycled convertView skips findViewById.
            if (view.getTag() == null) {
                SpinnerItemTag spinnerItemTag = new SpinnerItemTag(view);
                view.setTag(spinnerItemTag);
            }

            SpinnerItemTag tag = (SpinnerItemTag) view.getTag();
            SortFilter spinnerItem = items.get(position);
            // A filter titled Newest is shown as (Newest); setTextSize(16) sets 16 scaled pixels.
            tag.titleText.setText(String.format("(%s)", spinnerItem.getTitle()));
            tag.titleText.setTextSize(16);

            return view;
        }

        class SpinnerItemTag {
            private TextView titleText;

            SpinnerItemTag(View view) {
                titleText = view.findViewById(R.id.a0r);
            }
        }
    }
}
