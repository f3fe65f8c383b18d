/*
 * Tints Android form widgets with an accent color by building ColorStateLists. Check boxes and
 * radio buttons get a four-state list applied through the platform button tint on API 22 and
 * later, or through a wrapped AppCompat drawable below it. Edit texts get a background tint list
 * plus a recolored cursor set by reflection into TextView internals. Seek bars get one color for
 * thumb and progress.
 */
package app.theme;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.reflect.Field;

import theming.ColorUtils;


@SuppressLint({"PrivateResource"})
public class TintHelper {
    // ColorStateList picks the first matching state set. Disabled views and views neither pressed
    // nor focused get colorControlNormal; only pressed or focused views fall through to the empty
    // set and get color. Example: an enabled, focused field fails rows one and two and matches the
    // third.
    private static ColorStateList createTintList(Context context, int color) {
        return new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused},
                new int[0]
        }, new int[]{
                ColorUtils.resolveColor(context, androidx.appcompat.R.attr.colorControlNormal),
                ColorUtils.resolveColor(context, androidx.appcompat.R.attr.colorControlNormal),
                color
        });
    }

    // Reads the cursor resource id and the Editor from private TextView fields, then replaces the
    // editor's mCursorDrawable array with two copies of that drawable filtered to color. If any
    // field does not exist, the exception is logged before anything is set, so the cursor stays as
    // it was.
    private static void tintCursor(EditText editText, int color) {
        try {
            //Get the cursor resource id
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId = field.getInt(editText);

            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(editText);

            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = ContextCompat.getDrawable(editText.getContext(), drawableResId);
            drawables[1] = ContextCompat.getDrawable(editText.getContext(), drawableResId);
            // SRC_IN keeps the drawable's alpha shape and fills it with the solid color.
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);

            field.set(editor, drawables);
        } catch(NoSuchFieldException e) {
            Log.d("MDTintHelper", "Device issue with cursor tinting: " + e.getMessage());
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void tintCheckBox(CheckBox checkBox, int color) {
        int disabledColor = ColorUtils.getDisabledColor(checkBox.getContext());
        // Rows map to colors by index: enabled unchecked gets colorControlNormal, enabled checked
        // gets color, and both disabled rows share disabledColor.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}
        };
        int[] colors = new int[]{ColorUtils.resolveColor(checkBox.getContext(), androidx.appcompat.R.attr.colorControlNormal),
                color, disabledColor, disabledColor};
        ColorStateList tintList = new ColorStateList(states, colors);

        applyCheckBoxTint(checkBox, tintList);
    }

    public static void applyCheckBoxTint(CheckBox checkBox, ColorStateList tintList) {
        // From LOLLIPOP_MR1 the platform button tint is used; older versions swap in the AppCompat
        // check drawable, wrapped by DrawableCompat so the tint list takes effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkBox.setButtonTintList(tintList);
        } else {
            Drawable drawable = ContextCompat.getDrawable(checkBox.getContext(), androidx.appcompat.R.drawable.abc_btn_check_material);
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(drawable, tintList);
            checkBox.setButtonDrawable(drawable);
        }
    }

    // Uses the same four-state mapping as tintCheckBox, applied to the radio button.
    public static void tintRadioButton(RadioButton radioButton, int color) {
        int disabledColor = ColorUtils.getDisabledColor(radioButton.getContext());

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                ColorUtils.resolveColor(radioButton.getContext(), androidx.appcompat.R.attr.colorControlNormal),
                color,
                disabledColor,
                disabledColor
        };

        ColorStateList tintList = new ColorStateList(states, colors);

        applyRadioButtonTint(radioButton, tintList);
    }

    public static void tintEditText(EditText editText, int color) {
        ColorStateList tintList = createTintList(editText.getContext(), color);

        // AppCompatEditText views get their tint through setSupportBackgroundTintList, and other EditTexts
        // through the platform setter.
        if(editText instanceof AppCompatEditText) {
            ((AppCompatEditText)editText).setSupportBackgroundTintList(tintList);
        } else {
            editText.setBackgroundTintList(tintList);
        }

        // The cursor takes the plain color, not the state list.
        tintCursor(editText, color);
    }

    public static void applyRadioButtonTint(RadioButton radioButton, ColorStateList tintList) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            radioButton.setButtonTintList(tintList);
        } else {
            // Older versions use the AppCompat radio drawable, wrapped so DrawableCompat can tint
            // it.
            Drawable drawable = ContextCompat.getDrawable(radioButton.getContext(), androidx.appcompat.R.drawable.abc_btn_radio_material);
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(drawable, tintList);
            radioButton.setButtonDrawable(drawable);
        }
    }

    // A single-state list gives thumb and progress the same color in every state, disabled
    // included.
    public static void tintSeekBar(SeekBar seekBar, int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        seekBar.setThumbTintList(colorStateList);
        seekBar.setProgressTintList(colorStateList);
    }
}
