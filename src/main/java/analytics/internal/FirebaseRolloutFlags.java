/*
 * Two Firebase feature-rollout queries: whether it is supported and whether it is enabled.
 */
package analytics.internal;

public interface FirebaseRolloutFlags {
  boolean isFirebaseRolloutSupported();

  boolean isFirebaseRolloutEnabled();
}
