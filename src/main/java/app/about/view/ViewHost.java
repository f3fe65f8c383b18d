/*
 * Gives the presenter a context and lifecycle hooks. ActivityProvider supplies the activity that
 * serves as that context.
 */
package app.about.view;

import android.app.Activity;
import android.content.Context;

public interface ViewHost {

    Context getContext();

    void onPause();

    void onResume();

    public interface ActivityProvider {

        Activity getActivity();
    }
}
