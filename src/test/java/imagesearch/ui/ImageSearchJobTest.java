/*
 * Tests the image search dialog on the app's main screen, opened once through CoverEditFragment's
 * options popup and once directly through SearchDialog.getInstance. Typing "cats" into the query
 * field is the only step that starts the search, and the test waits with MainScreen.settle for the
 * two images the stubbed page yields. The second test lays out the grid at a fixed size so rows
 * exist as child views, taps the first one, and checks the callback got its URLs and the dialog
 * closed. MainScreen.close runs in finally, so the screen is torn down even when an assertion
 * fails.
 */
package imagesearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.MainScreen;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityMain;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.cover.CoverEditFragment;
import app.model2.Thumbnail;
import com.dalmera.rubbit.taskmanager.model.download.GeneralDownload;
import app.download.task.RubbitTask;

/**
 * The image search dialog as the cover editor's "Search online" opens it, on the main screen: the
 * typed query goes to the image search page (stubs/data: www.google.com/search?...as_q=cats...), its
 * images fill the grid, and a tapped image is handed back and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSearchJobTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void theCoverEditorsSearchOnlineOpensTheDialog() throws Exception {
        try {
            ActivityMain activity = MainScreen.open(new Intent(Intent.ACTION_MAIN));
            // The file's folder and name match the download handed to the editor below.
            File music = new File(activity.getFilesDir(), "song.mp3");
            Files.write(music.toPath(), new byte[16]);
            CoverEditFragment editor = CoverEditFragment.newInstance(new RubbitTask(new GeneralDownload(
                    "https://files.example/song.mp3", null, "song", "mp3", activity.getFilesDir().getAbsolutePath(), 1, null, null)), null);
            // The editor shows asynchronously, so settle waits, up to its limit of 5, for the
            // fragment's view to exist.
            editor.show(activity.getSupportFragmentManager(), "META_DATA_EDITOR_DIALOG");
            assertTrue(MainScreen.settle(() -> editor.getView() != null, 5));
            editor.getView().findViewById(R.id.bh).performClick();
            // optionsPopup is private, so it is read by reflection after the click that opens it.
            Field popupField = CoverEditFragment.class.getDeclaredField("optionsPopup");
            popupField.setAccessible(true);
            ListPopupWindow popup = (ListPopupWindow) popupField.get(editor);
            assertTrue(popup.isShowing());
            // Item 1 of the popup must carry the R.string.ug text before performItemClick(1)
            // chooses it.
            assertEquals(activity.getString(R.string.ug), ((TextView) popup.getListView().getAdapter().getView(1, null, popup.getListView()).findViewById(R.id.a0f)).getText().toString());
            popup.performItemClick(1);
            // The search dialog is recognised by its query field, since the latest dialog could
            // otherwise still be another one.
            assertTrue(MainScreen.settle(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.wl) != null, 5));
            View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((EditText) root.findViewById(R.id.wl)).setText("cats");
            RecyclerView list = root.findViewById(R.id.uz);
            assertTrue(MainScreen.settle(() -> list.getAdapter().getItemCount() == 2, 10));
        } finally {
            MainScreen.close();
        }
    }

    @Test
    public void aQueryShowsThePagesImagesAndATappedOneIsHandedBack() throws Exception {
        try {
            ActivityMain activity = MainScreen.open(new Intent(Intent.ACTION_MAIN));
            List<Thumbnail> picked = new ArrayList<>();
            // picked::add records each hand-back, so the list's size counts how many times the
            // callback ran.
            SearchDialog.getInstance().show(activity, picked::add);
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog.getWindow().getDecorView();
            ((EditText) root.findViewById(R.id.wl)).setText("cats");
            RecyclerView list = root.findViewById(R.id.uz);
            assertTrue(MainScreen.settle(() -> list.getAdapter().getItemCount() == 2, 10));

            // The rows only exist as child views once the list has been measured and laid out at
            // an exact size; two children means both images are bound.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            assertEquals(2, list.getChildCount());
            list.getChildAt(0).findViewById(R.id.n_).performClick();
            // A condition that is never true makes settle just idle for its whole limit of 1,
            // letting the click's work run.
            MainScreen.settle(() -> false, 1);
            assertEquals(1, picked.size());
            // The full-size image and the thumbnail come back as two different addresses from the
            // same result.
            assertEquals("https://img.example/cat-one.jpg", picked.get(0).getHighResUrl());
            assertEquals("https://encrypted-tbn0.gstatic.com/images?q=tbn:cat1", picked.get(0).getThumbUrl());
            // Handing back an image must also dismiss the dialog.
            assertTrue(!dialog.isShowing());
        } finally {
            MainScreen.close();
        }
    }
}
