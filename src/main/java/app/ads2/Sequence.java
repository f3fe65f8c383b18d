/*
 * Synchronized counter returning "1", "2" and onward as strings, with BigInteger preventing
 * overflow. last gives the latest value returned, or "0" before any call to next.
 */
package app.ads2;

import java.math.BigInteger;

public final class Sequence {
    private BigInteger next = BigInteger.ONE;
    private String last = "0";

    public final synchronized String next() {
        String current;
        current = this.next.toString();
        this.next = this.next.add(BigInteger.ONE);
        this.last = current;
        return current;
    }

    public final synchronized String last() {
        return this.last;
    }
}
