/*
 * Empty public final class that declares no fields or methods.
 */
package ads.overlay;

public final class NoOpHolderA {}
