package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InputDialogTest {
    private final List<DialogAction> pressed = new ArrayList<>();

    private InputDialog.DialogBuilder builder() {
        return new InputDialog.DialogBuilder(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar));
    }

    @Test
    public void showsItsTextAndButtonsAndReportsThePressedOne() {
        InputDialog dialog = builder()
                .title("Rename file")
                .content("Choose a new name")
                .positiveText("Save")
                .negativeText("Cancel")
                .onPositive((d, which) -> pressed.add(which))
                .onNegative((d, which) -> pressed.add(which))
                .show();
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isShowing());
        assertEquals("Rename file", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Choose a new name", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Save", dialog.getButton(DialogAction.POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogAction.NEGATIVE).getText().toString());

        dialog.getButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DialogAction.POSITIVE, pressed.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAutoDismissTheDialogStaysAndEveryPressReachesTheAnyCallback() {
        InputDialog dialog = builder()
                .content("Keep going?")
                .positiveText("Yes")
                .negativeText("No")
                .autoDismiss(false)
                .callback((d, which) -> pressed.add(which))
                .show();
        ShadowLooper.idleMainLooper();

        dialog.getButton(DialogAction.NEGATIVE).performClick();
        dialog.getButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isShowing());
        assertEquals(2, pressed.size());
        assertEquals(DialogAction.NEGATIVE, pressed.get(0));
        assertEquals(DialogAction.POSITIVE, pressed.get(1));
    }
}
