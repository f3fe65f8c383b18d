/*
 * Receives the output of a finished launch as a single value of type O, which may be null.
 */
package app.result2;

import android.annotation.SuppressLint;

public interface ResultCallback<O> {
    void onActivityResult(@SuppressLint({"UnknownNullness"}) O o);
}
