/*
 * Final class with no members, so it carries no data or behavior.
 */
package app.ads2;

public final class Reserved {
}
