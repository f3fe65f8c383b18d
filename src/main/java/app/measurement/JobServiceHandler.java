/*
 * Handles an intent, stops for an int target, and reports job completion with a reschedule flag.
 */
package app.measurement;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceHandler {
    void handleIntent(Intent intent);

    boolean stopSelfResult(int target);

    void onJobCompleted(JobParameters params, boolean mayWantReschedule);
}
