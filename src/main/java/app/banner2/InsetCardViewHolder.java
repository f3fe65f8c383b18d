/*
 * Extends ItemViewHolder so that, when its AdView is available, the card gets a thin rounded
 * border and its container gets padding, and otherwise both are cleared. The border drawable is
 * built once in the constructor and reused on every bind.
 */
package app.banner2;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmera.rubbit.R;

import ad.container.AdView;


import theming.ThemeUtils;

import ui.holder.ItemViewHolder;

import app.util2.AppUtils.DisplayUtils;
import app.util2.AppUtils;

public class InsetCardViewHolder extends ItemViewHolder {
    
    private boolean horizontalInset;
    private ConstraintLayout container2;
    private int padding;
    private Drawable borderDrawable;
    private View cardView;

    /**
     * Defaults to padding on all four sides.
     */
    public InsetCardViewHolder(View view, ItemActions actions) {
        this(view, actions, true);
    }

    public InsetCardViewHolder(View view, ItemActions actions, boolean horizontal) {
        super(view, actions);

        container2 = view.findViewById(R.id.ba);
        cardView = view.findViewById(R.id.a3c);

        // One dimension value serves as the padding on every padded side.
        padding = view.getResources().getDimensionPixelOffset(R.dimen.ic);
        horizontalInset = horizontal;

        createBorder();
    }

    /**
     * Builds a 1dp stroke rounded by 3dp on all eight radii. The stroke is centred on the shape's
     * edge, so the layer is inset by half its width to keep it inside the bounds; at 3x density,
     * for example, the 3px stroke gets an inset of (int) 1.5 = 1px.
     */
    private void createBorder() {
        int strokeWidth = DisplayUtils.dpToPx(1F);
        int radius = DisplayUtils.dpToPx(3F);
        int color = ThemeUtils.resolveColorAttr(itemView.getContext(), R.attr.gp);
        ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        shape.getPaint().setColor(color);
        shape.getPaint().setStrokeWidth(strokeWidth);
        shape.getPaint().setStyle(Paint.Style.STROKE);
        int inset = (int) (strokeWidth / 2F);
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{shape});
        drawable.setLayerInset(0, inset, inset, inset, inset);
        borderDrawable = drawable;
    }

    @Override
    public void bind(AdView adView) {
        // The base bind runs first, and the background and padding here are applied on top of it.
        super.bind(adView);

        if (adView.isAvailable()) {
            AppUtils.setBackgroundKeepPadding(cardView, borderDrawable);
            // With horizontalInset false, start and end padding are zero and only top and bottom
            // are padded.
            int endPadding = horizontalInset ? padding : 0;
            container2.setPadding(horizontalInset ? padding : 0, padding, endPadding, padding);
        } else {
            // Both branches set background and padding on each bind, so a recycled holder never
            // keeps a border from an earlier item.
            cardView.setBackground(null);
            container2.setPadding(0, 0, 0, 0);
        }
    }
}
