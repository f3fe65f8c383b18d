// Stand-in for the analytics SDK's flag defaults marker.
package analytics.internal;

final class Defaults {
    static final Defaults INSTANCE = new Defaults();
}
