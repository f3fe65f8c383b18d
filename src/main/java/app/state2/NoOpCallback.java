/*
 * A callback that neither writes nor reads any state; StateHelper uses it when no callback is
 * given.
 */
package app.state2;

import android.os.Bundle;

class NoOpCallback implements StateCallback {

    @Override
    public void onSaveState(Object object, Bundle outState) {
        // Nothing
    }

    @Override
    public void onRestoreState(Object object, Bundle savedInstanceState) {
        // Nothing
    }
}
