/*
 * Holds one shared RequestStatesProvider, created when this class is first initialized.
 */
package app.ads2;

final class InstanceHolder2 {
    static final RequestStatesProvider instance = new RequestStatesProvider();
}
