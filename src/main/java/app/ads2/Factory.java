/*
 * Marker interface with no methods, typed on implementations of CountSource such as
 * CpuArchitecture.
 */
package app.ads2;

public interface Factory<T extends CountSource> {

}
