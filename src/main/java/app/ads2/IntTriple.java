/*
 * Immutable holder of three int values with no other behaviour.
 */
package app.ads2;

public final class IntTriple {
    public final int first;
    public final int second;
    public final int third;

    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
