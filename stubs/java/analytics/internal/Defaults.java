// Stand-in for the analytics SDK's flag defaults marker (not in the first commit).
package analytics.internal;

final class Defaults {
    static final Defaults INSTANCE = new Defaults();
}
