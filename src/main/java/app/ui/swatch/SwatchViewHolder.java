/*
 * Builds one color swatch inside a LinearLayout. The constructor inflates f4, appends it to the
 * layout, sets its fill and border from a ColorItem, and starts it unchecked. A tap sends that
 * ColorItem to the listener, and setChecked shows or hides the check mark. Each construction adds
 * one more child view.
 */
package app.ui.swatch;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalmera.rubbit.R;
import com.kabouzeid.appthemehelper.common.prefs.BorderCircleView;
import app.util2.AppUtils;


public class SwatchViewHolder {

    private BorderCircleView colorView;
    private ImageView checkView;
    private OnSwatchSelectedListener listener;

    public SwatchViewHolder(int startMargin, boolean isMultiSelectEnable, final ColorItem colorItem, LayoutInflater layoutInflater, final LinearLayout linearLayout, OnSwatchSelectedListener listener) {

        this.listener = listener;

        // The parent is passed so the view gets LinearLayout margin params, but it is not attached
        // yet; the margin is set first and addView follows.
        final View view = layoutInflater.inflate(R.layout.f4, linearLayout, false);

        view.setOnClickListener(v -> onSwatchClicked(colorItem, v));

        // Any positive startMargin only switches on the fixed dimension ir; its own value is not
        // used.
        if (startMargin > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = (int) linearLayout.getContext().getResources().getDimension(R.dimen.ir);
            view.setLayoutParams(layoutParams);
        }

        linearLayout.addView(view);

        colorView = view.findViewById(R.id.f8);
        checkView = view.findViewById(R.id.f0);

        // Multi-select gives a 3dp border in the item's border color; otherwise a 1dp white
        // border.
        colorView.setBorderWidth(AppUtils.DisplayUtils.dpToPx(isMultiSelectEnable ? 3.0F : 1.0F));

        colorView.setBackgroundColor(colorItem.getColor());

        colorView.setBorderColor(isMultiSelectEnable ? colorItem.getBorderColor() : Color.WHITE);

        setChecked(false);
    }

    private void onSwatchClicked(ColorItem item, View view) {
        // With no listener the tap is ignored.
        if (listener != null) listener.onSwatchSelected(item);
    }

    public void setChecked(boolean isChecked) {
        checkView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    public interface OnSwatchSelectedListener {

        void onSwatchSelected(final ColorItem colorItem);
    }

}
