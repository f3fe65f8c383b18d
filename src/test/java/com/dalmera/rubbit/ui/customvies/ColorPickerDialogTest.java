/*
 * Opens ColorPickerDialog on a bare AppCompat activity with an initial white whose alpha byte is
 * 0x80, with the alpha slider shown and the hex field hidden. It taps the first swatch and expects
 * the selected color to keep that 0x80 alpha while taking the swatch's RGB.
 */
package com.dalmera.rubbit.ui.customvies;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aSwatchKeepsTheChosenTransparency() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ColorPickerDialog picker = new ColorPickerDialog.Builder(activity, R.string.sg)
                .setInitialColor(0x80FFFFFF)
                .setAlphaSliderVisible(true)
                .setHexVisible(false)
                .show(activity);
        // The swatch container is private, so it is reached by reflection; its first child is the
        // swatch that gets tapped.
        Field field = ColorPickerDialog.class.getDeclaredField("swatches");
        field.setAccessible(true);
        ((ViewGroup) field.get(picker)).getChildAt(0).performClick();
        assertEquals(0x80F44336, picker.getSelectedColor());
    }
}
