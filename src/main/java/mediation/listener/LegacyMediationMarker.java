/*
 * Deprecated marker interface that declares no members and carries no behavior.
 */
package mediation.listener;

@Deprecated
public interface LegacyMediationMarker {
}
