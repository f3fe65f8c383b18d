/*
 * Combines a lifecycle owner with access to an OnBackPressedDispatcher, so one object supplies
 * both the lifecycle and the dispatcher that back-press handling is registered with.
 */
package app.back;

import androidx.lifecycle.LifecycleOwner;

import androidx.activity.OnBackPressedDispatcher;

public interface BackPressOwner extends LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
