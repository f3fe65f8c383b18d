/*
 * Deprecated marker interface that declares no members and carries no behavior.
 */
package mediation.config;

@Deprecated
public interface LegacyNetworkMarker {
}
