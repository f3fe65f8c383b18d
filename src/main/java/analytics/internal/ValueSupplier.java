/*
 * Generic no-argument supplier, which IdentityRunner may call twice.
 */
package analytics.internal;

public interface ValueSupplier<V> {
    V get();
}
