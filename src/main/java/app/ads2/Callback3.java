/*
 * Callback with a single no-argument completion method, onComplete.
 */
package app.ads2;

public interface Callback3 {
  void onComplete();
}
