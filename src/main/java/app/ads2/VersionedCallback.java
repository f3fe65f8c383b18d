/*
 * Callback that reports a major and a minor version, and whose handleError may throw AdException3.
 */
package app.ads2;

public interface VersionedCallback {
  void handleError(AdException3 exception) throws AdException3;

  int getMajorVersion();

  int getMinorVersion();
}
