/*
 * Styles a text view as a flat button: a transparent background, a translucent overlay while
 * pressed, bold centered all-caps text, 10 dp horizontal padding, and clickable. The overlay tint
 * and the text color come from a ScreenInfo built from the view's context.
 */
package app.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import app.adapter5.ScreenInfo;
import app.util2.AppUtils.DisplayUtils;
import app.util2.AppUtils;

public class ThemedButton extends AppCompatTextView {

    public ThemedButton(Context context) {
        super(context);
        applyStyle(null);
    }

    private void applyStyle(AttributeSet attrs){
        final ScreenInfo screenInfo=new ScreenInfo(getContext());
        // Light overlay when screenInfo.enabled is true and dark otherwise, both at the same low
        // alpha.
        final int touchOverlayColor=screenInfo.enabled?0x22ffffff:0x22000000;


        final RectShape normalShape=new RectShape();
        final ShapeDrawable mDefault = new ShapeDrawable(normalShape);
        // Color 0 is fully transparent, so the unpressed button shows whatever lies behind it.
        mDefault.getPaint().setColor(0);
        mDefault.getPaint().setStyle(Paint.Style.FILL);
        mDefault.getPaint().setDither(true);
        mDefault.getPaint().setAntiAlias(true);


        final ShapeDrawable mHover = new ShapeDrawable(normalShape);
        mHover.getPaint().setColor(touchOverlayColor);
        mHover.getPaint().setStyle(Paint.Style.FILL);
        mHover.getPaint().setDither(true);
        mHover.getPaint().setAntiAlias(true);



        StateListDrawable background = new StateListDrawable();
        background.setExitFadeDuration(100);

        // StateListDrawable uses the first matching state set, and the empty set matches
        // everything. The pressed state must therefore be added first, or it would never show.
        background.addState(new int[]{android.R.attr.state_pressed},mHover);
        background.addState(new int[] { }, mDefault);

        AppUtils.setBackgroundKeepPadding(this, background);



        int textColor=screenInfo.rows;

        int padding= DisplayUtils.dpToPx(10.0F);
        setPadding(padding,0,padding,0);


        setTypeface(null, Typeface.BOLD);
        setTextColor(textColor);
        setClickable(true);
        setAllCaps(true);
        setGravity(Gravity.CENTER);

    }

}
