/*
 * Wraps compute so that every run is bracketed by DownloadManager2's onTaskStarted and
 * onTaskFinished. Any Exception thrown by computeResult is logged and turned into a null result.
 */
package app.task3;

import android.content.Context;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;

import app.download.DownloadManager2;

public abstract class ExceptionSafeTask<Arg, Response> extends AsyncJob<Arg, Response> {

    public ExceptionSafeTask(final Context context, final Arg argument) {
        super(context, argument);
    }

    @Override
    protected Response compute() {
        try {
            DownloadManager2.getInstance().onTaskStarted();
            return computeResult();
        } catch (final Exception e) {
            ExtractorLibInitiator.getCommunicator().logException(e);
        } finally {
            // Putting this in finally keeps the two DownloadManager2 calls paired whether
            // computeResult returns or throws.
            DownloadManager2.getInstance().onTaskFinished();
        }
        // This line is reached only after a caught exception, so callers cannot tell a failure
        // from a computeResult that returned null.
        return null;
    }

    protected abstract Response computeResult();
}
