/*
 * Public final class with no members, usable only as a type.
 */
package app.ads2;

public final class EmptyMarker {
}
