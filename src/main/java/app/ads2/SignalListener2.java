/*
 * Callback interface that receives a VisibilitySignal through its single onSignal method.
 */
package app.ads2;

public interface SignalListener2 {
    void onSignal(VisibilitySignal response);
}
