/*
 * Package-private final class with no members, holding neither state nor behavior.
 */
package ads.overlay;

final class OverlayPlaceholder {}
