/*
 * Interface with two boolean queries, each answered by an implementer.
 */
package analytics.internal;

public interface Toggles {
    boolean isEnabled();

    boolean isReady();
}
