/*
 * Declares callbacks for completion, progress with three values, and an integer error.
 */
package app.ads2;

public interface PlaybackCallback {
  void onComplete();

  void onProgress(int total, long current, long major);

  void onError(int errorCode);
}
