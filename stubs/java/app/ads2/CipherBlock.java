package app.ads2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;

// Stand-in for the ad SDK's ChaCha20 block function base: the key as little-endian words and the state's constant words.
abstract class CipherBlock {
    private static final int[] SIGMA = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};

    final int[] key;
    final int initialCounter;

    CipherBlock(byte[] key, int initialCounter) throws InvalidKeyException {
        if (key.length != 32) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        }
        this.key = new int[8];
        ByteBuffer.wrap(key).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(this.key);
        this.initialCounter = initialCounter;
    }

    abstract int[] initState(int[] nonce, int counter);

    abstract int getCounterIndex();

    static void loadConstants(int[] state, int[] key) {
        System.arraycopy(SIGMA, 0, state, 0, SIGMA.length);
        System.arraycopy(key, 0, state, SIGMA.length, key.length);
    }
}
