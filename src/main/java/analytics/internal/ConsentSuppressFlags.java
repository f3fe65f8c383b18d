/*
 * Three consent-related boolean queries, answered by ConsentSuppressFlagsImpl and read through
 * ConsentSuppressFlagsHolder.
 */
package analytics.internal;

public interface ConsentSuppressFlags {
  boolean isConsentSuppress1pSupported();

  boolean isConsentSuppress1pEnabled();

  boolean isGmpAppIdWorkerThreadFixEnabled();
}
