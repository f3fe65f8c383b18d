/*
 * A text badge showing a fixed string in capitals next to a filled 10 dp circle in a resource
 * color; the dot sits before the text on tablets and after it otherwise.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalmera.rubbit.R;

import app.util2.AppUtils.DisplayUtils;
import app.util2.AppUtils;


/**
    直播标记
 */
public class LiveBadge extends AppCompatTextView {

    public LiveBadge(Context context, AttributeSet attrs) {
        super(context, attrs);

        initBadge();
    }

    private void initBadge() {
        setAllCaps(true);
        setText(getResources().getString(R.string.j_));


        // The dot is built in code as an anti-aliased oval; because setCompoundDrawables uses the
        // drawable's bounds, the 10 dp square set below gives the circle its size.
        OvalShape oval = new OvalShape();
        int color = getResources().getColor(R.color.d6);
        ShapeDrawable drawable = new ShapeDrawable(oval);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setDither(true);
        drawable.getPaint().setAntiAlias(true);
        int size = DisplayUtils.dpToPx(10.0F);
        drawable.setBounds(0, 0, size, size);
        setGravity(Gravity.CENTER_VERTICAL);

        if (AppUtils.isTablet(getContext())) {
            setCompoundDrawables(drawable,null,null,null);
        }else {
            setCompoundDrawables(null,null,drawable,null);
        }
        setCompoundDrawablePadding(DisplayUtils.dpToPx(5.0F));

    }
}
