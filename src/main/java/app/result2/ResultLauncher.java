/*
 * Starts a launch for input of type I, with or without launch options, and can be unregistered;
 * launch is a shortcut that supplies no options.
 */
package app.result2;

import androidx.core.app.ActivityOptionsCompat;

import android.annotation.SuppressLint;

public abstract class ResultLauncher<I> {
    /**
     * Delegates to launchWithOptions with null options, so subclasses implement only that method
     * to cover both entry points.
     */
    public void launch(@SuppressLint({"UnknownNullness"}) I input) {
        launchWithOptions(input, null);
    }

    public abstract void launchWithOptions(@SuppressLint({"UnknownNullness"}) I input, ActivityOptionsCompat options);

    public abstract void unregister();
}
