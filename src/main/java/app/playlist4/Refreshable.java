/*
 * Contract for objects that can be asked to refresh themselves.
 */
package app.playlist4;

public interface Refreshable {
    void refresh();
}
