/*
 * Reports a key size and creates a ByteArrayCipher from raw key bytes; creation may throw
 * GeneralSecurityException.
 */
package app.ads2;

import java.security.GeneralSecurityException;

public interface Codec {
    ByteArrayCipher createCipher(byte[] key) throws GeneralSecurityException;

    int getKeySize();
}
