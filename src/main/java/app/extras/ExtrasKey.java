/*
 * Empty marker interface with no methods to implement.
 */
package app.extras;

public interface ExtrasKey {
}
