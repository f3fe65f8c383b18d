/*
 * Parameterless callback signalling that something changed.
 */
package app.ads2;

public interface UpdateCallback2 {
    public void onChanged();
}
