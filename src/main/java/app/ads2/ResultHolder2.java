package app.ads2;

import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Pairs an integer type, passed to the FourCc base, with a ParsableByteArray result.
 */
final class ResultHolder2 extends FourCc {
    public final ParsableByteArray result;

    public ResultHolder2(final int type, final ParsableByteArray result) {
        super(type);
        this.result = result;
    }
}
