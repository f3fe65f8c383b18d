/*
 * Single-method interface for objects that can be told to refresh.
 */
package app.ads2;

public interface Refreshable {
  void refresh();
}
