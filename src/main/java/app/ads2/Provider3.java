/*
 * Extends Provider2 with the same type parameter and adds no members.
 */
package app.ads2;

public interface Provider3<T> extends Provider2<T> {
}
