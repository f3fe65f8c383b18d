/*
 * XChaCha20 with a 24-byte nonce. createInitialState runs HChaCha20 on the key and the first four
 * nonce words to derive a subkey. It then builds an ordinary ChaCha20 state from that subkey, the
 * counter and the last two nonce words.
 */
package app.ads2;

import java.security.InvalidKeyException;
import java.util.Arrays;

final class XChaCha20Engine extends ChaCha20Engine {
    XChaCha20Engine(byte[] key, int initialCounter) throws InvalidKeyException {
        super(key, initialCounter);
    }

    @Override // app.ads2.ChaCha20Engine
    final int nonceSizeInBytes() {
        return 24;
    }

    @Override // app.ads2.ChaCha20Engine
    final int[] createInitialState(int[] nonce, int counter) {
        // The nonce arrives as 32-bit words, so 6 words make 192 bits. The message converts words
        // to bits with a shift by 5, so 3 words are reported as 96-bit.
        if (nonce.length != 6) {
            throw new IllegalArgumentException(String.format("XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", Integer.valueOf(nonce.length << 5)));
        }
        int[] state = new int[16];
        int[] keyWords = this.key;
        int[] subKeyState = new int[16];
        ChaCha20Engine.setSigmaAndKey(subKeyState, keyWords);
        subKeyState[12] = nonce[0];
        subKeyState[13] = nonce[1];
        subKeyState[14] = nonce[2];
        subKeyState[15] = nonce[3];
        ChaCha20Engine.shuffleState(subKeyState);
        // The HChaCha20 subkey is output words 0 to 3 and 12 to 15. Words 0 to 3 are already in
        // place, so copying 12 to 15 into 4 to 7 lets the first eight words serve as the subkey.
        subKeyState[4] = subKeyState[12];
        subKeyState[5] = subKeyState[13];
        subKeyState[6] = subKeyState[14];
        subKeyState[7] = subKeyState[15];
        ChaCha20Engine.setSigmaAndKey(state, Arrays.copyOf(subKeyState, 8));
        state[12] = counter;
        // Word 13 stays zero, and words 14 and 15 take the last two nonce words, forming the
        // ChaCha20 nonce block.
        state[13] = 0;
        state[14] = nonce[4];
        state[15] = nonce[5];
        return state;
    }
}
