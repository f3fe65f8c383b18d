/*
 * Declares a package-private Factory of CpuArchitecture with an empty body.
 */
package app.ads2;

final class TypedListener implements Factory<CpuArchitecture> {
}
