/*
 * Checks the app's error mapping in two ways. failWith builds a task for a single general
 * download, reports a failure on it and reads back the last error recorded. The second test maps
 * extraction error codes to preferred errors and checks whether they can be retried and which
 * message resource they share.
 */
package app.taskcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmera.extractorplugin.internal.model.ExtractionError;
import com.dalmera.rubbit.taskmanager.model.download.GeneralDownload;
import com.dalmera.rubbit.taskmanager.model.error.PreferredError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.download.error.DownloadError;
import app.download.task.RubbitTask;
import app.error3.PlaylistException;
import app.error3.SegmentException;

/**
 * The app's error mapping: what a failed download records on its task, and what an extraction
 * error shows and whether it can be retried.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskErrorMapperTest {

    private static DownloadError failWith(Throwable error, boolean offline) {
        // A fresh task on each call, so an error recorded by one case never shows in the next.
        RubbitTask task = new RubbitTask(new GeneralDownload("https://files.example/a.bin", null, "a", "bin", "/sdcard/Download", 1, null, null));
        // The offline flag is passed straight through to the mapper alongside the throwable.
        TaskErrorMapper.reportDownloadFailure(task, error, offline);
        return task.getGeneralDownload().getLastGeneralDownloadError();
    }

    @Test
    public void downloadFailuresByCause() {
        assertEquals(DownloadError.NO_INTERNET, failWith(new SegmentException(), false));
        assertEquals(DownloadError.INSUFFICIENT_STORAGE, failWith(new PlaylistException(), false));
        assertEquals(DownloadError.PERMISSION_DENIED, failWith(new SecurityException(), false));
        assertEquals(DownloadError.UNKNOWN_DOWNLOAD_ERROR, failWith(new java.io.IOException("404"), false));
        // Same exception type as the line above, but with another message and offline set to true;
        // this case must give NO_INTERNET.
        assertEquals(DownloadError.NO_INTERNET, failWith(new java.io.IOException("reset"), true));
    }

    @Test
    public void extractionErrorsByCode() {
        assertEquals(PreferredError.NO_INTERNET, TaskErrorMapper.toPreferredError(new ExtractionError(1)));
        assertEquals(PreferredError.COUNTRY_BAN, TaskErrorMapper.toPreferredError(new ExtractionError(6)));
        assertEquals(PreferredError.LOGIN_REQUIRED, TaskErrorMapper.toPreferredError(new ExtractionError(14)));
        // The codes are plain ints: the test fixes 1, 6, 14 and 12 to specific errors, and 9 to
        // the unknown one.
        assertEquals(PreferredError.UNKNOWN_ERROR, TaskErrorMapper.toPreferredError(new ExtractionError(9)));
        assertEquals(PreferredError.INFO_EXTRACTION_FAILED, TaskErrorMapper.toPreferredError(new ExtractionError(12)));
        assertFalse(PreferredError.COUNTRY_BAN.isRetryable());
        assertTrue(PreferredError.NO_INTERNET.isRetryable());
        // Age approval and login required share one message resource.
        assertEquals(PreferredError.AGE_APPROVAL_REQUIRED.getMessageResId(), PreferredError.LOGIN_REQUIRED.getMessageResId());
    }
}
