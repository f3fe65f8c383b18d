/*
 * Lets a caller put an object's state into a separate bundle on save and read it back on restore.
 */
package app.state2;

import android.os.Bundle;

public interface StateCallback {

    void onSaveState(Object object, Bundle outState);

    void onRestoreState(Object object, Bundle savedInstanceState);
}
