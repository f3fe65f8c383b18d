package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tasks library the ad SDK's logging runs on: a continuation of a finished task.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    @Test
    public void aContinuationRunsOnTheFinishedTasksResult() {
        Task<Integer> next = Tasks.forResult(2).continueWith(Runnable::run, task -> task.getResult() * 10);

        assertTrue(next.isSuccessful());
        assertEquals(Integer.valueOf(20), next.getResult());
    }
}
