/*
 * Single boolean query, answered by DeeplinkFromBowFlag from a remote setting.
 */
package analytics.internal;

public interface DeeplinkFlag {
    boolean isEnabled();
}
