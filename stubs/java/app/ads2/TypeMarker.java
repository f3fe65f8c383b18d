// Stand-in for the ad SDK's type marker: an interface whose only content
// is its type argument.
package app.ads2;

interface TypeMarker<T> {
}
