/*
 * Hashes a string with the digest from getMd5Digest and keeps only its leading bitLength bits,
 * right-aligned in the fewest whole bytes. The digest object is shared and used under the
 * inherited lock.
 */
package app.ads2;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class TruncatedHashFunction extends Md5Hasher {
    private final int bitLength;
    private MessageDigest digest;
    private final int byteLength;

    public TruncatedHashFunction(int bitLength) {
        int wholeBytes = bitLength / 8;
        // Rounds up to whole bytes: 20 bits gives 2 whole bytes plus 1, so 3.
        this.byteLength = (bitLength % 8 > 0 ? wholeBytes + 1 : wholeBytes);
        this.bitLength = bitLength;
    }

    @Override // app.ads2.Md5Hasher
    public final byte[] toBytes(String text) {
        byte[] digest;
        byte[] bArr;
        // The digest is shared state, so reset, update and digest run under one lock.
        synchronized (this.lock) {
            this.digest = getMd5Digest();
            if (this.digest == null) {
                // Without a digest the result is an empty array rather than an exception.
                return new byte[0];
            }
            // reset clears any partial input left from earlier use of the shared digest.
            this.digest.reset();
            this.digest.update(text.getBytes(Charset.forName("UTF-8")));
            byte[] digest2 = this.digest.digest();
            // Keeps the leading byteLength bytes; a bitLength of 0 gives an empty array.
            if (digest2.length > this.byteLength) {
                digest = new byte[this.byteLength];
                System.arraycopy(digest2, 0, digest, 0, digest.length);
            } else {
                digest = digest2;
            }
            if (this.bitLength % 8 > 0) {
                long packedBits = 0;
                for (int i = 0; i < digest.length; i++) {
                    if (i > 0) {
                        packedBits <<= 8;
                    }
                    packedBits += (long) (digest[i] & 255);
                }
                // With 20 bits, the three bytes give 24 bits. Shifting right by 8 - 4 = 4 keeps
                // the top 20, and the loop below writes them back big-endian, so the first byte's
                // top four bits become zero.
                long truncatedBits = packedBits >>> (8 - (this.bitLength % 8));
                for (int i2 = this.byteLength - 1; i2 >= 0; i2--) {
                    digest[i2] = (byte) ((int) (255 & truncatedBits));
                    truncatedBits >>>= 8;
                }
                bArr = digest;
            } else {
                bArr = digest;
            }
        }
        return bArr;
    }
}
