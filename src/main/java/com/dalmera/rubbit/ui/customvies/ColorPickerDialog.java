/*
 * Shows a colour picker inside an InputDialog: a seven-column grid of 21 palette swatches, plus an
 * alpha SeekBar and a hex EditText when the Builder allows custom colours and turns them on. One
 * field holds the current colour; swatch taps, the slider and the hex field each change it and
 * call refresh, which redraws the swatch outlines and syncs the other controls. OK sends the
 * colour to the builder's listener, or else to the activity if it implements Listener; Cancel
 * sends onCancel the same way. Instances come only from Builder.show.
 */
package com.dalmera.rubbit.ui.customvies;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.resources.InputDialog;
import app.util2.AppUtils;
import theming.ThemeUtils;

/**
 * Picks a colour from a palette of swatches, optionally with an alpha slider and a hex field. The
 * pick goes to the listener, or when none is set, to the activity if it is a Listener.
 */
public class ColorPickerDialog {

    public interface Listener {
        void onCancel(ColorPickerDialog dialog);

        void onColorSelected(ColorPickerDialog dialog, int color);
    }

    /**
     * Twenty-one opaque ARGB colours, three rows of seven; refresh indexes this array by child
     * position, so it must stay in step with the views added in show.
     */
    private static final int[] PALETTE = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4,
            0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107,
            0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF000000, 0xFFFFFFFF
    };

    private final Builder builder;
    /**
     * Full ARGB colour being edited; it starts from the builder's colour and is what
     * getSelectedColor and the OK callback return.
     */
    private int color;
    private InputDialog dialog;
    private GridLayout swatches;
    private SeekBar alphaBar;
    private EditText hexField;

    private ColorPickerDialog(Builder builder) {
        this.builder = builder;
        this.color = builder.color;
    }

    public int getTitle() {
        return builder.titleRes;
    }

    public int getSelectedColor() {
        return color;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Prefers the listener set on the builder, then the activity when it implements Listener, else
     * null, in which case both button callbacks do nothing.
     */
    private Listener listener(AppCompatActivity activity) {
        if (builder.listener != null) {
            return builder.listener;
        }
        return activity instanceof Listener ? (Listener) activity : null;
    }

    private void show(final AppCompatActivity activity) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = AppUtils.DisplayUtils.dpToPx(16f);
        content.setPadding(padding, padding, padding, 0);

        swatches = new GridLayout(activity);
        swatches.setColumnCount(7);
        for (final int swatch : PALETTE) {
            View view = new View(activity);
            int size = AppUtils.DisplayUtils.dpToPx(36f);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(4, 4, 4, 4);
            view.setLayoutParams(params);
            // A swatch replaces only the RGB part and keeps the current alpha: with colour
            // 0x80000000, tapping 0xFFF44336 gives 0x80F44336.
            view.setOnClickListener(v -> setColor((swatch & 0x00FFFFFF) | (color & 0xFF000000)));
            swatches.addView(view);
        }
        content.addView(swatches);

        // Both controls need allowCustom; by default the slider is off and the hex field is on.
        if (builder.allowCustom && builder.alphaSliderVisible) {
            alphaBar = new SeekBar(activity);
            alphaBar.setMax(255);
            alphaBar.setProgress(Color.alpha(color));
            alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user moves change the colour; refresh also calls setProgress, and that
                    // call arrives with fromUser false, so it does not loop back here.
                    if (fromUser) {
                        // Replaces the top byte: progress 128 on 0xFF2196F3 gives 0x802196F3.
                        setColor((color & 0x00FFFFFF) | (progress << 24));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            content.addView(alphaBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (builder.allowCustom && builder.hexVisible) {
            hexField = new EditText(activity);
            hexField.setSingleLine(true);
            // Eight characters hold AARRGGBB; six mean RRGGBB.
            hexField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            hexField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Other lengths are ignored while typing. Six digits get full alpha, so
                    // "2196F3" gives 0xFF2196F3; eight are taken as they are, and parsing as a
                    // long lets values above 7FFFFFFF, such as "802196F3", narrow into a negative
                    // int.
                    if (s.length() == 6 || s.length() == 8) {
                        try {
                            int parsed = (int) Long.parseLong(s.toString(), 16);
                            int picked = s.length() == 6 ? parsed | 0xFF000000 : parsed;
                            // Skipping an unchanged value and calling refresh(false) keeps the
                            // field from being rewritten while the user types; setText here would
                            // fire this watcher again and move the cursor.
                            if (picked != color) {
                                color = picked;
                                refresh(false);
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            });
            content.addView(hexField);
        }
        // Must run after the views exist, since refresh touches them; it fills the hex field,
        // whose watcher then parses the same colour and stops.
        refresh(true);

        InputDialog.DialogBuilder dialogBuilder = new InputDialog.DialogBuilder(activity)
                .title(builder.titleRes)
                .setCustomView(content, true)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive((d, which) -> {
                    Listener listener = listener(activity);
                    if (listener != null) {
                        listener.onColorSelected(ColorPickerDialog.this, color);
                    }
                })
                .onNegative((d, which) -> {
                    Listener listener = listener(activity);
                    if (listener != null) {
                        listener.onCancel(ColorPickerDialog.this);
                    }
                });
        // Zero means no attribute was set, so the buttons keep the dialog's own colours.
        if (builder.buttonColorAttr != 0) {
            int buttonColor = ThemeUtils.resolveColor(activity, builder.buttonColorAttr);
            dialogBuilder.setPositiveButtonColor(buttonColor).setNegativeButtonColor(buttonColor);
        }
        dialog = dialogBuilder.show();
    }

    private void setColor(int picked) {
        color = picked;
        refresh(true);
    }

    /**
     * The selected swatch is the one whose RGB equals the colour's, ignoring alpha; it gets a 3 dp
     * grey ring and the others a 1 px light-grey one.
     */
    private void refresh(boolean updateHex) {
        for (int i = 0; i < swatches.getChildCount(); i++) {
            int swatch = PALETTE[i];
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(swatch);
            boolean selected = (swatch & 0x00FFFFFF) == (color & 0x00FFFFFF);
            drawable.setStroke(selected ? AppUtils.DisplayUtils.dpToPx(3f) : 1,
                    selected ? Color.GRAY : Color.LTGRAY);
            swatches.getChildAt(i).setBackground(drawable);
        }
        if (alphaBar != null) {
            alphaBar.setProgress(Color.alpha(color));
        }
        if (hexField != null && updateHex) {
            // Writes eight uppercase hex digits, so 0xFF2196F3 becomes "FF2196F3".
            hexField.setText(String.format(Locale.US, "%08X", color));
        }
    }

    /**
     * Collects options; the defaults are opaque black, hex field shown, alpha slider hidden,
     * custom colours allowed and no button colour.
     */
    public static class Builder {
        private final AppCompatActivity activity;
        private final int titleRes;
        private int color = Color.BLACK;
        private boolean alphaSliderVisible;
        private boolean hexVisible = true;
        private boolean allowCustom = true;
        private int buttonColorAttr;
        private Listener listener;

        public Builder(AppCompatActivity activity, int titleRes) {
            this.activity = activity;
            this.titleRes = titleRes;
        }

        public Builder setInitialColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * setColor, setShowAlphaSlider and setThemeAttr forward to setInitialColor,
         * setAlphaSliderVisible and setButtonColorAttr.
         */
        public Builder setColor(int color) {
            return setInitialColor(color);
        }

        public Builder setAlphaSliderVisible(boolean visible) {
            this.alphaSliderVisible = visible;
            return this;
        }

        public Builder setShowAlphaSlider(boolean visible) {
            return setAlphaSliderVisible(visible);
        }

        public Builder setHexVisible(boolean visible) {
            this.hexVisible = visible;
            return this;
        }

        public Builder setAllowCustom(boolean allowCustom) {
            this.allowCustom = allowCustom;
            return this;
        }

        public Builder setButtonColorAttr(int attr) {
            this.buttonColorAttr = attr;
            return this;
        }

        public Builder setThemeAttr(int attr) {
            return setButtonColorAttr(attr);
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds a new picker from the builder's current settings; the activity passed
         * here, not the constructor's, is used for the views and for the listener lookup.
         */
        public ColorPickerDialog show(AppCompatActivity activity) {
            ColorPickerDialog picker = new ColorPickerDialog(this);
            picker.show(activity);
            return picker;
        }

        public ColorPickerDialog show() {
            return show(activity);
        }
    }
}
