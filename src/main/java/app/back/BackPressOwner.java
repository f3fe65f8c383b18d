package app.back;

import owner.ComponentOwner;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Component owner that also exposes the dispatcher through which back presses reach it.
 */
public interface BackPressOwner extends ComponentOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
