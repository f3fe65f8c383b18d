// Stand-in for the discrete seek bar library the app bundles under its own package: not served by Maven Central; only what this app calls.
package com.dalmera.rubbit.ui.customvies.discreteseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A seek bar with a minimum, a numeric transformer for the value it indicates, and theme colours.
 * The value indicator is not drawn; its text view is kept up to date.
 */
public class DiscreteSeekBar extends SeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    public abstract static class NumericTransformer {
        public abstract int transform(int value);

        public String transformToString(int value) {
            return String.valueOf(value);
        }

        public boolean useStringTransform() {
            return false;
        }
    }

    public static class Marker {
        private final TextView textView;

        Marker(Context context) {
            textView = new TextView(context);
        }

        public TextView getTextView() {
            return textView;
        }
    }

    public static class Floater {
        private final Marker marker;

        Floater(Context context) {
            marker = new Marker(context);
        }

        public Marker getMarker() {
            return marker;
        }
    }

    public static class PopupIndicator {
        private final Floater floater;

        PopupIndicator(Context context) {
            floater = new Floater(context);
        }

        public Floater getFloater() {
            return floater;
        }
    }

    private final PopupIndicator popupIndicator;
    private NumericTransformer numericTransformer;
    private boolean indicatorPopupEnabled = true;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        popupIndicator = new PopupIndicator(context);
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateIndicator(progress);
                // Reports SeekBar's own progress, counted from 0, as the value; the library's bar
                // reports a value between the min and max it keeps itself.
                listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        numericTransformer = transformer;
        updateIndicator(getProgress());
    }

    public void setIndicatorPopupEnabled(boolean enabled) {
        // Only stored: nothing here reads the flag, since no popup is drawn; in the library, false
        // keeps the value popup from showing while the thumb is dragged.
        indicatorPopupEnabled = enabled;
    }

    public PopupIndicator getPopupIndicator() {
        return popupIndicator;
    }

    /**
     * Told the screen's new orientation, where the value indicator would be placed again; the
     * indicator is not drawn here, so nothing moves.
     */
    public void setOrientation(int orientation) {
    }

    public void setThumbColor(int startColor, int pressedColor) {
        // The second colour tints the thumb while it is pressed; in the library the second colour
        // is for the value indicator instead.
        setThumbTintList(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedColor, startColor}));
    }

    public void setScrubberColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setTrackColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    private void updateIndicator(int progress) {
        if (popupIndicator == null) {
            return;
        }
        String text;
        if (numericTransformer == null) {
            text = String.valueOf(progress);
        } else if (numericTransformer.useStringTransform()) {
            text = numericTransformer.transformToString(progress);
        } else {
            text = String.valueOf(numericTransformer.transform(progress));
        }
        popupIndicator.getFloater().getMarker().getTextView().setText(text);
    }
}
