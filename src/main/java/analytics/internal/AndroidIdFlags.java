/*
 * One boolean query for whether the androidId delete feature is on.
 */
package analytics.internal;

public interface AndroidIdFlags {
  boolean isAndroidIdDeleteFeatureEnabled();
}
