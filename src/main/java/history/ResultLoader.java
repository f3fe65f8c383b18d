/*
 * Contract for a paged loader: load starts a fetch and reports through LoaderListener, getResult
 * holds the pages gathered so far, and canLoadMore gates further loads.
 */
package history;

import android.content.Context;

import api.feedback.ContinuationPage;
import api.feedback.ErrorCode;

public interface ResultLoader {

    void clearError();

    boolean canLoadMore();

    void clearResult();

    void load(Context context, LoaderListener listener);

    void cancel();

    ContinuationPage getResult();

    boolean isRunning();

    interface LoaderListener {
        void onError(ErrorCode error);

        void onSuccess(ContinuationPage result);

        void runOnUi(Runnable r);
    }

}
