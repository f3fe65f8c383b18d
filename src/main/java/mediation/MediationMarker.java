/*
 * Empty marker interface with no methods to implement.
 */
package mediation;

public interface MediationMarker {
}
