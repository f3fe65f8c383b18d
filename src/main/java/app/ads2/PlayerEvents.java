/*
 * Declares a public interface with no members.
 */
package app.ads2;

public interface PlayerEvents {
}
