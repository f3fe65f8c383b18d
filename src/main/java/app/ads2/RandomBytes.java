/*
 * Makes random byte arrays from a per-thread SecureRandom, so threads never share one generator.
 */
package app.ads2;

import java.security.SecureRandom;

public final class RandomBytes {
    private static final ThreadLocal<SecureRandom> RANDOM = new ThreadLocalInstance();
    static SecureRandom newSecureRandom() {
        SecureRandom result = new SecureRandom();
        // Drawing one value right away makes the generator seed itself at creation rather than on
        // first use.
        result.nextLong();
        return result;
    }

    public static byte[] randomBytes(int lengthInBytes) {
        byte[] bytes = new byte[lengthInBytes];
        RANDOM.get().nextBytes(bytes);
        return bytes;
    }
}
