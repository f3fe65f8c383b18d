/*
 * Empty package-private final class that declares no fields, constructors or methods.
 */
package app.ads2;

final class ProviderHolder {}
