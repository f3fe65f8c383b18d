/*
 * Receives the immersive-mode state as a boolean when it is updated.
 */
package mediation;

public interface ImmersiveModeListener {
    void onImmersiveModeUpdated(boolean z);
}
