/*
 * Keeps one MediaCodec.CryptoInfo and a single reusable Pattern object, which is rewritten and
 * reapplied on each call. Needs API 24, where CryptoInfo.Pattern exists.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.N)
final class CryptoPatternHolder {
    private final MediaCodec.CryptoInfo cryptoInfo;
    private final MediaCodec.CryptoInfo.Pattern pattern;

    CryptoPatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
        this.cryptoInfo = cryptoInfo;
        this.pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /**
     * Per Pattern.set, the first value counts encrypted blocks and the second counts skipped
     * blocks.
     */
    final void applyPattern(int i, int i2) {
        this.pattern.set(i, i2);
        this.cryptoInfo.setPattern(this.pattern);
    }

    // The given values are ignored; the pattern is always set to 0, 0
    static void resetPattern(CryptoPatternHolder holder, int i, int i2) {
        holder.applyPattern(0, 0);
    }
}
