/*
 * A package-private interface with no methods, usable only as a type marker.
 */
package app.ads2;

interface SignalMarker {}
