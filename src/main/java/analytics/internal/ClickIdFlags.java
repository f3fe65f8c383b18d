/*
 * One boolean query for click-identifier control, backed by ClickIdFlagsImpl.
 */
package analytics.internal;

public interface ClickIdFlags {
  boolean isClickIdentifierControlEnabled();
}
