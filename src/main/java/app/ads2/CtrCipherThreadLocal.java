/*
 * Gives each thread its own lazily created AES/CTR/NoPadding Cipher from EngineFactory.CIPHER,
 * because Cipher objects hold per-operation state. A creation failure is rethrown unchecked as
 * IllegalStateException.
 */
package app.ads2;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

final class CtrCipherThreadLocal extends ThreadLocal<Cipher> {
    @Override
    protected final Cipher initialValue() {
        try {
            if (false) {
                throw (GeneralSecurityException) null;
            }
            return EngineFactory.CIPHER.getInstance("AES/CTR/NoPadding");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
