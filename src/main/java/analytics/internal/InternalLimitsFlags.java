/*
 * One boolean query for internal limits on internal event params.
 */
package analytics.internal;

public interface InternalLimitsFlags {
  boolean isInternalLimitsEventParamsEnabled();
}
