/*
 * One boolean query for synthetic data mitigation, answered by SyntheticDataFlagsImpl.
 */
package analytics.internal;

public interface SyntheticDataFlags {
  boolean isSyntheticDataMitigationEnabled();
}
