/*
 * Contract for loading Option items in the background, with a callback that supplies the Context
 * and is told when loading completes.
 */
package data.loader;

import android.content.Context;

import java.util.List;

import app.list.option.Option;

public interface DataLoader {

    interface LoadCallback {
        Context getContext();

        void onLoaded();
    }

    void updateResult(Option option);

    void load(LoadCallback callback);

    List<Option> getResults();

    void cancel();

}
