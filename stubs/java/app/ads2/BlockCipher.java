package app.ads2;

import java.security.InvalidKeyException;

// Stand-in for the ad SDK's ChaCha20 AEAD base: holds the 256-bit key and makes the block cipher for it.
public abstract class BlockCipher {
    final byte[] key;

    public BlockCipher(byte[] key) throws InvalidKeyException {
        if (key.length != 32) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        }
        this.key = key.clone();
    }

    abstract CipherBlock newCipher(byte[] key, int initialCounter) throws InvalidKeyException;
}
