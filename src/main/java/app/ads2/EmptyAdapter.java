/*
 * Marker subclass of AdException3 that adds no members or behavior.
 */
package app.ads2;

public final class EmptyAdapter extends AdException3 {}
