/*
 * Implements Factory and declares no members of its own.
 */
package app.ads2;

final class PlaceholderListener implements Factory { }
