/*
 * BlockCipher whose newCipher supplies a CipherBlockImpl built from the given key and size; the
 * constructor only passes the key up.
 */
package app.ads2;

import java.security.InvalidKeyException;

public final class CipherKeyAlgorithm extends BlockCipher {
    public CipherKeyAlgorithm(byte[] key) throws InvalidKeyException {
        super(key);
    }

    @Override
    final CipherBlock newCipher(byte[] key, int size) throws InvalidKeyException {
        return new CipherBlockImpl(key, size);
    }
}
