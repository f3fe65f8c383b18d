/*
 * Builds ColorStateList tints for checkable, enabled-only and focus-dependent states and sets them
 * on images, compound buttons, switches, seek and progress bars, edit texts, or any view's
 * background. The generic tint picks a routine by the view's class. Each routine fills its
 * unchecked, unfocused and disabled entries from fixed colours chosen by the dark flag. Most
 * public methods are one-line aliases of a few routines, so a change to tintImage, tintButton or
 * tint(View, int, boolean) reaches all of them.
 */
package theming;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Tints views with colour state lists. The flag "dark" tells the control sits on a dark
 * surface, which sets the colour of its unchecked and disabled states; where a call gives no
 * flag, the theme's night mode decides.
 */
public class TintUtils {

    // ---------------------------------------------------------------------------------------
    // Images
    // ---------------------------------------------------------------------------------------

    public static void tintImage(ImageView imageView, int color) {
        // ColorStateList.valueOf gives one colour for every state, so pressed and disabled images
        // look alike.
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
    }

    public static void tintImageView(ImageView imageView, int color) {
        tintImage(imageView, color);
    }

    public static void setImageTint(ImageView imageView, int color) {
        tintImage(imageView, color);
    }

    public static void tintIcon(ImageView imageView, int color) {
        tintImage(imageView, color);
    }

    public static void clearTint(ImageView imageView) {
        // A null list removes the image tint, so the drawable shows its own colours again.
        ImageViewCompat.setImageTintList(imageView, null);
    }

    // ---------------------------------------------------------------------------------------
    // Any view
    // ---------------------------------------------------------------------------------------

    /**
     * Tints the view as its kind takes a tint: an image its drawable, a check box, radio button
     * or switch its button, a progress bar or seek bar its progress, an edit text its underline,
     * any other view its background.
     */
    public static void tint(View view, int color) {
        tint(view, color, ThemeUtils.isDarkTheme(view.getContext()));
    }

    public static void tint(View view, int color, boolean dark) {
        // Order matters: SwitchCompat is tested before CompoundButton, and SeekBar before
        // ProgressBar, because each is a subclass of the later type and would otherwise get the
        // plainer tint.
        if (view instanceof ImageView) {
            tintImage((ImageView) view, color);
        } else if (view instanceof SwitchCompat) {
            tintSwitch((SwitchCompat) view, color, dark);
        } else if (view instanceof CompoundButton) {
            tintButton((CompoundButton) view, color, dark);
        } else if (view instanceof SeekBar) {
            tintSeekBar((SeekBar) view, color, dark);
        } else if (view instanceof ProgressBar) {
            tintProgressBar((ProgressBar) view, color);
        } else if (view instanceof EditText) {
            tintEditText((EditText) view, color, dark);
        } else {
            // Any other view gets a single colour on its background for all states, and the dark
            // flag plays no part.
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        }
    }

    /**
     * Tints a button with the checked colour and the given colour for its unchecked state.
     */
    public static void tint(CompoundButton button, int checkedColor, int uncheckedColor) {
        // The disabled entry is the unchecked colour passed through ColorUtils.withAlpha with 0.3.
        // A call whose third argument is a boolean goes to tint(View, int, boolean) instead.
        CompoundButtonCompat.setButtonTintList(button, checkableList(checkedColor, uncheckedColor,
                ColorUtils.withAlpha(uncheckedColor, 0.3f)));
    }

    public static void setTint(View view, int color) {
        tint(view, color);
    }

    public static void applyTint(View view, int color) {
        tint(view, color);
    }

    public static void applyTint(View view, int color, boolean dark) {
        tint(view, color, dark);
    }

    public static void applyState(CompoundButton button, int color, boolean dark) {
        tintButton(button, color, dark);
    }

    // ---------------------------------------------------------------------------------------
    // Controls
    // ---------------------------------------------------------------------------------------

    public static void tintButton(CompoundButton button, int color, boolean dark) {
        // A disabled button takes disabledColor(dark), a checked one takes the given colour, and
        // any other state takes normalColor(dark).
        CompoundButtonCompat.setButtonTintList(button, checkableList(color, normalColor(dark), disabledColor(dark)));
    }

    public static void tintCheckBox(CompoundButton checkBox, int color, boolean dark) {
        tintButton(checkBox, color, dark);
    }

    public static void tintRadioButton(CompoundButton radioButton, int color, boolean dark) {
        tintButton(radioButton, color, dark);
    }

    public static void tintRadioButton(CompoundButton radioButton, int color, int inactiveColor) {
        // Because inactiveColor is an int, this resolves to tint(CompoundButton, int, int), so the
        // disabled colour comes from inactiveColor and not from a dark flag.
        tint(radioButton, color, inactiveColor);
    }

    public static void setRadioTint(CompoundButton radioButton, int color, boolean dark) {
        tintButton(radioButton, color, dark);
    }

    /**
     * The thumb takes the colour when checked, the track the colour at half alpha; unchecked,
     * both take the surface's switch colours.
     */
    public static void tintSwitch(SwitchCompat switchView, int color, boolean dark) {
        // The unchecked track value equals disabledColor(dark) on both surfaces.
        int thumbOff = dark ? 0xFFBDBDBD : 0xFFFAFAFA;
        int trackOff = dark ? 0x4DFFFFFF : 0x42000000;
        switchView.setThumbTintList(checkableList(color, thumbOff, dark ? 0xFF424242 : 0xFFBDBDBD));
        // When checked, the track takes the colour through ColorUtils.withAlpha with 0.5, while
        // the thumb takes the full colour.
        switchView.setTrackTintList(checkableList(ColorUtils.withAlpha(color, 0.5f), trackOff,
                dark ? 0x1AFFFFFF : 0x1F000000));
    }

    public static void tintSeekBar(SeekBar seekBar, int color, boolean dark) {
        // The thumb and the progress share one list: the colour while enabled, disabledColor(dark)
        // when disabled.
        ColorStateList list = enabledList(color, disabledColor(dark));
        seekBar.setThumbTintList(list);
        seekBar.setProgressTintList(list);
    }

    public static void tintProgressBar(ProgressBar progressBar, int color) {
        // One colour for every state, so a disabled bar keeps it; the indeterminate drawable is
        // tinted as well.
        ColorStateList list = ColorStateList.valueOf(color);
        progressBar.setProgressTintList(list);
        progressBar.setSecondaryProgressTintList(list);
        progressBar.setIndeterminateTintList(list);
    }

    public static void tintEditText(EditText editText, int color) {
        tintEditText(editText, color, ThemeUtils.isDarkTheme(editText.getContext()));
    }

    /**
     * The underline takes the colour when focused, the surface's normal colour otherwise; the
     * cursor takes the colour.
     */
    public static void tintEditText(EditText editText, int color, boolean dark) {
        // ColorStateList takes the first row that matches, so disabled comes before focused: a
        // disabled field that still has focus shows the disabled colour. The empty set matches
        // anything and must stay last.
        ViewCompat.setBackgroundTintList(editText, new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_focused},
                new int[0]
        }, new int[]{
                disabledColor(dark),
                color,
                normalColor(dark)
        }));
        tintCursor(editText, color);
    }

    public static void tintCursor(EditText editText, int color) {
        // getTextCursorDrawable and setTextCursorDrawable exist only from API 29, so on older
        // releases the cursor keeps its theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable cursor = editText.getTextCursorDrawable();
            if (cursor != null) {
                // mutate gives this view its own drawable state, so the tint does not reach other
                // users of the same cursor resource. The tinted copy is then set back on the view.
                cursor = cursor.mutate();
                cursor.setTint(color);
                editText.setTextCursorDrawable(cursor);
            }
        }
    }

    // ---------------------------------------------------------------------------------------

    private static int normalColor(boolean dark) {
        return dark ? 0xB3FFFFFF : 0x8A000000;
    }

    private static int disabledColor(boolean dark) {
        return dark ? 0x4DFFFFFF : 0x42000000;
    }

    private static ColorStateList checkableList(int checked, int normal, int disabled) {
        // Row order is the rule. A disabled checked box matches the first row and takes the
        // disabled colour. An enabled unchecked one falls to the empty last row and takes the
        // normal colour.
        return new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_checked},
                new int[0]
        }, new int[]{disabled, checked, normal});
    }

    private static ColorStateList enabledList(int color, int disabled) {
        return new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[0]
        }, new int[]{disabled, color});
    }
}
