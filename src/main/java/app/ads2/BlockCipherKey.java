package app.ads2;

import java.security.InvalidKeyException;

/**
 * Each block is handled by a ChaCha20Ietf instance built from the given subkey and counter.
 */
public final class BlockCipherKey extends BlockCipher {
    public BlockCipherKey(final byte[] derivedKeyBytes) throws InvalidKeyException {
        super(derivedKeyBytes);
    }

    @Override
    final CipherBlock createBlockCipher(byte[] subKey, int counter) throws InvalidKeyException {
        return new ChaCha20Ietf(subKey, counter);
    }
}
