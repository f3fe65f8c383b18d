/*
 * Generic type with no members; D exists only at compile time.
 */
package app.common2;

public class Payload<D> {
}
