/*
 * Empty final class with only a public no-argument constructor.
 */
package app.ads2;

public final class UnusedStub extends Object {
    public UnusedStub() {
    }
}
