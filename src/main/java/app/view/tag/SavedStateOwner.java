package app.view.tag;

import app.lifecycle.LifecycleProvider;

import androidx.savedstate.SavedStateRegistry;

/**
 * Adds a SavedStateRegistry to the lifecycle that LifecycleProvider provides.
 */
public interface SavedStateOwner extends LifecycleProvider {
    SavedStateRegistry getSavedStateRegistry();
}
