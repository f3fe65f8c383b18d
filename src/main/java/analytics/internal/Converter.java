/*
 * Generic type-parameter-only interface from F to T that declares no methods.
 */
package analytics.internal;

public interface Converter<F, T> {
}
