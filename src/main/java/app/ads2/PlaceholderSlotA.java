/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.ads2;

final class PlaceholderSlotA {
}
