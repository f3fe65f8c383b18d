/*
 * Two queries on Firebase instance id: whether it is supported and whether it is disabled.
 */
package analytics.internal;

public interface FirebaseInstanceIdFlags {
  boolean isFirebaseInstanceIdSupported();

  boolean isFirebaseInstanceIdDisabled();
}
