// Stand-in for the analytics SDK's typed message codec marker (not in the first commit).
package analytics.internal;

interface Codec<T> {
}
