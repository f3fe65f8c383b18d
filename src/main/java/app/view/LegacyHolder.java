/*
 * Empty deprecated class with no members, state or behavior.
 */
package app.view;

@Deprecated
public final class LegacyHolder {
}
