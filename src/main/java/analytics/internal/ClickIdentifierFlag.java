/*
 * Single boolean query that ClickIdentifierControlFlag answers from a remote setting.
 */
package analytics.internal;

public interface ClickIdentifierFlag {
    boolean isEnabled();
}
