/*
 * An empty, package-private final class with no members.
 */
package app.util.base;

final class NoInstances {}
