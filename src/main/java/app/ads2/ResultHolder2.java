package app.ads2;

/**
 * Pairs the type passed to FourCc with a reader. result is final and set once.
 */
final class ResultHolder2 extends FourCc {
    public final ByteReader result;

    public ResultHolder2(final int type, final ByteReader result) {
        super(type);
        this.result = result;
    }
}
