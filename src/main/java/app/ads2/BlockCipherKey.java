package app.ads2;

import java.security.InvalidKeyException;

/**
 * Each block is handled by a CipherBlockImpl instance built from the given subkey and counter.
 */
public final class BlockCipherKey extends BlockCipher {
    public BlockCipherKey(final byte[] derivedKeyBytes) throws InvalidKeyException {
        super(derivedKeyBytes);
    }

    @Override
    final CipherBlock newCipher(byte[] subKey, int counter) throws InvalidKeyException {
        return new CipherBlockImpl(subKey, counter);
    }
}
