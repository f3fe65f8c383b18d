/*
 * Contract for a restartable, cancellable search whose callback gets errors or pages and whose
 * post method decides where they run.
 */
package imagesearch.task;

import android.content.Context;

import app.model2.ThumbnailError;
import app.model2.ThumbnailPage;

public interface SearchTask {
    interface Callback {
        void onError(ThumbnailError error);

        void onSuccess(ThumbnailPage result);

        void post(Runnable runnable);
    }

    void cancel();

    ThumbnailPage getResult();

    void start(Context context, Callback callback);
}
