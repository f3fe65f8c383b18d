/*
 * Empty marker interface with no methods or constants.
 */
package app.mediation.config;

public interface ConfigMarker {
}
