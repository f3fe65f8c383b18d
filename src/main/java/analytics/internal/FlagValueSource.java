/*
 * Lookup of a raw flag value by name, where PhenotypeFlag treats null as absent.
 */
package analytics.internal;

interface FlagValueSource {
    Object resolve(String name);
}
