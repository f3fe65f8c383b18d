/*
 * Declares a package-private Factory of AdFormatRegistry with an empty body.
 */
package app.ads2;

final class AdFormatRegistryBinding implements Factory<AdFormatRegistry> {



}
