/*
 * Gives each thread its own AES cipher in ECB mode without padding, created from the shared engine
 * factory on that thread's first get().
 */
package app.ads2;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

final class AesEcbCipherThreadLocal extends ThreadLocal {
    private static Cipher createAesEcbCipher() {
        try {
            // The callee declares no GeneralSecurityException; this keeps the handler below valid
            if (false) {
                throw (GeneralSecurityException) null;
            }
            return EngineFactory.CIPHER.getInstance("AES/ECB/NOPADDING");
        } catch (GeneralSecurityException e2) {
            // A missing transformation makes get() throw an unchecked exception instead of
            // yielding null.
            throw new IllegalStateException(e2);
        }
    }

    @Override
    protected final Object initialValue() {
        return createAesEcbCipher();
    }
}
