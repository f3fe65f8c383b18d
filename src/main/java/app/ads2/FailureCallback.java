/*
 * Callback that receives the AdException3 behind a failure.
 */
package app.ads2;

public interface FailureCallback {
  void onFailure(AdException3 reference);
}
