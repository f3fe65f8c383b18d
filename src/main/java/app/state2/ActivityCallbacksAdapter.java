/*
 * Supplies empty save-instance-state and resumed callbacks, so subclasses implement only the
 * remaining lifecycle methods.
 */
package app.state2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

abstract class ActivityCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override public void onActivityResumed(Activity activity) {

    }
}
