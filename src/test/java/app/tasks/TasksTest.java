package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tasks library the ad SDK's logging runs on: a continuation of a finished task, and the
 * failure listener of a failed one.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    @Test
    public void aContinuationRunsOnTheFinishedTasksResult() {
        Task<Integer> next = Tasks.forResult(2).continueWith(Runnable::run, task -> task.getResult() * 10);

        assertTrue(next.isSuccessful());
        assertEquals(Integer.valueOf(20), next.getResult());
    }

    @Test
    public void aFailedTaskTellsItsFailureListener() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        List<Exception> heard = new ArrayList<>();
        source.getTask().addOnFailureListener(Runnable::run, heard::add);
        IOException failure = new IOException("no network");
        source.setException(failure);

        assertEquals(Collections.singletonList(failure), heard);
    }
}
