/*
 * Shows a horizontally scrolling strip of image cards inside one row of an outer list, with a
 * themed expand button over it. The constructor wires an ImageCardAdapter into a horizontal
 * LinearLayoutManager and passes the given ImageCardListener to it, so card taps go straight to
 * that listener. bind later gives the adapter its ItemSource, registers the adapter as that
 * source's listener, and sets the row's divider and padding from the Target. Taps on the expand
 * button reach onExpand of the CarouselListener when one was supplied.
 */
package app.banner2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;


import app.adapter5.ScreenInfo;

import app.feed.data.ItemSource;

import app.message.Target;

import app.captions.GridSpacingItemDecoration;

import app.util2.AppUtils.DisplayUtils;

import theming.TintUtils;

import theming.ViewUtils;

import ui.imagecard.ImageCardHolder;

import ui.imageadapter.ImageCardAdapter;
import app.util2.AppUtils;

public class CarouselHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private CarouselListener listener;
    /**
     * Both gaps are converted from dp to pixels once, when the holder is built. bind always uses
     * gapSmall for the top padding and picks gapSmall or gapLarge for the bottom.
     */
    private int gapSmall = DisplayUtils.dpToPx(3.0F),
            gapLarge = DisplayUtils.dpToPx(16.0F);
    private ImageView expandButton;
    private ImageCardAdapter imageAdapter;
    private RecyclerView innerList;
    private RecyclerView.LayoutManager horizontalLayout;
    private View divider;

    public interface CarouselListener {
        void onExpand();
    }

    public CarouselHolder(View itemView, ScreenInfo theme, ImageCardHolder.ImageCardListener cardListener,
            CarouselListener listener) {
        super(itemView);
        this.listener = listener;

        expandButton = itemView.findViewById(R.id.a3w);
        innerList = itemView.findViewById(R.id.uz);
        divider = itemView.findViewById(R.id.x2);

        // Cards run left to right in normal order (reverseLayout is false). The spacing decoration
        // added below gets the context's RTL flag and 16dp converted to pixels.
        horizontalLayout = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        innerList.setLayoutManager(horizontalLayout);
        imageAdapter =  new ImageCardAdapter(itemView.getContext(), theme, cardListener);
        innerList.setAdapter(imageAdapter);
        innerList.addItemDecoration(new GridSpacingItemDecoration(AppUtils.isRtl(itemView.getContext()),
                DisplayUtils.dpToPx(16.0F)));

        expandButton.setOnClickListener(this);

        applyTheme(theme);
    }

    private void applyTheme(ScreenInfo theme) {
        ViewUtils.applyListTheme(innerList, theme.columns);
        TintUtils.tint(expandButton, theme.rows);
        // theme.enabled selects which of the two three-colour arrays fills the gradient. With
        // BOTTOM_TOP, the first colour sits at the bottom edge of the expand button's background
        // and the last at the top.
        GradientDrawable backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                theme.enabled ? new int[]{0xff212121, 0xcc212121, 0x00212121} :
                        new int[]{0xffffffff, 0xccffffff, 0x00ffffff} );

        backgroundDrawable.setCornerRadius(0);
        AppUtils.setBackgroundKeepPadding(expandButton, backgroundDrawable);
    }

    /**
     * The adapter is given the source before the source gets the adapter as its listener. Every
     * bind scrolls back to the first card because a recycled holder can still carry an earlier
     * scroll offset. For example, a Target whose getType() is 2 hides the divider and pads 3dp top
     * and bottom. A null target or any other type shows the divider and pads 3dp top and 16dp
     * bottom.
     */
    public void bind(ItemSource items, Target target) {
        imageAdapter.setItems(items);
        items.setListener(imageAdapter);
        innerList.smoothScrollToPosition(0);
        if (target != null && target.getType() == 2) {
            divider.setVisibility(View.GONE);
            itemView.setPadding(0, gapSmall, 0, gapSmall);
        } else {
            divider.setVisibility(View.VISIBLE);
            itemView.setPadding(0, gapSmall, 0, gapLarge);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the expand button is registered with this listener, and a null CarouselListener
        // makes the tap do nothing.
        switch (view.getId()) {
            case R.id.a3w:
                if (listener != null) {
                    listener.onExpand();
                }
        }
    }

}
