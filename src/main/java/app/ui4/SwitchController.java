/*
 * Drives a two-sided toggle: a SwitchButton between a left and a right icon. It builds the
 * switch's thumb and track drawables from theme colours, and tints the icon on the active side.
 * The field nightMode is set from AppUtils.isTablet. When it is true, the button's checked state
 * is the inverse of the status reported to the listener and accepted by setChecked. setChecked
 * updates the button without notifying the listener.
 */
package app.ui4;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.dalmera.rubbit.R;
import com.kyleduo.switchbutton.SwitchButton;


import app.util2.AppUtils.DisplayUtils;

import theming.ThemeUtils;

import theming.ColorUtils;
import theming.TintUtils;
import app.util2.AppUtils;

public class SwitchController implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private OnToggleListener listener;
    private SwitchButton switchButton;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private int onColor;
    private int offColor;
    /**
     * When true, checked means status false, and the reverse; every translation between button
     * state and status goes through this flag.
     */
    private boolean nightMode;

    public SwitchController(View rootView, OnToggleListener listener) {
        // The listener for checked changes is attached only by setChecked, so user toggles reach
        // the listener only after setChecked has been called once.
        nightMode = AppUtils.isTablet(rootView.getContext());
        this.listener = listener;
        switchButton = rootView.findViewById(R.id.gz);
        leftIcon = rootView.findViewById(R.id.gy);
        rightIcon = rootView.findViewById(R.id.rp);
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        setupDrawables(rootView);
    }

    private void updateIcons(boolean nightMode) {
        // A status of false highlights the left icon with onColor and dims the right one; true
        // does the opposite.
        TintUtils.setTint(leftIcon, nightMode ? offColor : onColor);
        TintUtils.setTint(rightIcon, nightMode ? onColor : offColor);
    }

    private void setupDrawables(View rootView) {
        // This local comes from the theme and shadows the field. It only picks colours and the
        // initial icon tint.
        boolean nightMode = ThemeUtils.isNightMode(rootView.getContext());
        int accent = ThemeUtils.getAccentColor(rootView.getContext());

        onColor = nightMode ? Color.WHITE : 0xFF222222;
        offColor = nightMode ? 0xFFA2A2A2 : 0xFF9B9B9B;

        int strokeColor = offColor;
        // The track fill comes from the accent colour blended with a factor of 0.1, and the
        // outline uses the dimmed icon colour.
        int fillColor = ColorUtils.blend(accent, 0.1f);

        ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
        thumb.getPaint().setColor(accent);

        int strokePx = DisplayUtils.dpToPx(1.0F);
        int cornerPx = DisplayUtils.dpToPx(9.0F);

        float[] outerRadius = {cornerPx, cornerPx, cornerPx, cornerPx,
                cornerPx, cornerPx, cornerPx, cornerPx};
        RoundRectShape shape = new RoundRectShape(outerRadius, null, null);

        ShapeDrawable back1 = new ShapeDrawable(shape);
        back1.getPaint().setColor(fillColor);
        back1.getPaint().setStyle(Paint.Style.FILL);
        back1.getPaint().setDither(true);
        back1.getPaint().setAntiAlias(true);

        ShapeDrawable back2 = new ShapeDrawable(shape);
        back2.getPaint().setColor(strokeColor);
        back2.getPaint().setStrokeWidth(strokePx);
        back2.getPaint().setStyle(Paint.Style.STROKE);
        back2.getPaint().setDither(true);
        back2.getPaint().setAntiAlias(true);

        LayerDrawable back = new LayerDrawable(new Drawable[]{back1, back2});
        // Android strokes are centred on the shape edge, so the outline layer is inset by half the
        // stroke width to keep it inside the bounds. At 1 dp equal to 3 px, the inset is (int)
        // 1.5, which is 1.
        int inset = (int) (strokePx / 2.f);
        back.setLayerInset(1, inset, inset, inset, inset);

        switchButton.setBackDrawable(back);
        switchButton.setThumbDrawable(thumb);

        // The initial tint follows the theme's night-mode flag rather than the switch's state,
        // until setChecked or a toggle changes it.
        updateIcons(nightMode);
    }

    public void setChecked(boolean status) {
        // Detaching the listener keeps this programmatic change from echoing back through
        // onToggle.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(nightMode ? !status : status);

        // The icons use the untranslated status, which matches what onCheckedChanged passes after
        // its inversion.
        updateIcons(status);
        switchButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean status) {
        // Turns the raw checked value into the reported status, for example checked with the flag
        // set gives false.
        if (nightMode) {
            status = !status;
        }
        updateIcons(status);
        if (listener != null) {
            listener.onToggle(status);
        }
    }

    @Override
    public void onClick(View v) {
        // Tracing both flag values shows that the left icon can only move the status to false and
        // the right icon only to true. A tap on the side that is already active returns without
        // toggling. For example, with the flag false and the button checked, tapping left toggles
        // the button to unchecked, which reports false.
        switch (v.getId()) {
            case R.id.gy:
                if (nightMode) {
                    if (switchButton.isChecked()) {
                        return;
                    }
                } else if (!switchButton.isChecked()) {
                    return;
                }
                break;

            case R.id.rp:
                if (nightMode) {
                    if (!switchButton.isChecked()) {
                        return;
                    }
                } else if (switchButton.isChecked()) {
                    return;
                }
                break;

            default:
                return;
        }

        // toggle fires onCheckedChanged if the listener is attached, which updates the icons and
        // notifies the listener.
        switchButton.toggle();
    }

    public interface OnToggleListener {
        void onToggle(boolean status);
    }
}
