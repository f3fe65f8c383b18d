/*
 * Holds one shared SignalSetProvider, created when this class is initialized.
 */
package app.ads2;

final class DefaultInstanceHolder {
    static final SignalSetProvider instance = new SignalSetProvider();
}
