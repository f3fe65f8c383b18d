/*
 * Two boolean configuration queries, answered by PersistLastModifiedFlag.
 */
package analytics.internal;

public interface ConfigFlags {
    boolean isEnabled();

    boolean isPersistLastModified();
}
