/*
 * Builds the 16-word ChaCha20 initial state: loadConstants fills the constants and key, word 12
 * holds the block counter and words 13 to 15 hold the 96-bit nonce.
 */
package app.ads2;

import java.security.InvalidKeyException;

final class CipherBlockImpl extends CipherBlock {

  CipherBlockImpl(byte[] key, int n) throws InvalidKeyException {
    super(key, n);
  }

  @Override
  final int[] initState(int[] nonce, int n) {
    if (nonce.length != 3) {
      // nonce.length << 5 turns 32-bit words into bits, so a 2-word nonce is reported as 64-bit.
      throw new IllegalArgumentException(
          String.format(
              "ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", nonce.length << 5));
    }
    final int[] state = new int[16];

    loadConstants(state, key);
    // Counter
    state[12] = n;
    System.arraycopy(nonce, 0, state, 13, nonce.length);
    return state;
  }

  @Override
  final int getCounterIndex() {
    return 12;
  }
}
