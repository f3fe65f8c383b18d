// Stand-in for the analytics SDK's typed message codec marker.
package analytics.internal;

interface Codec<T> {
}
