/*
 * Maps an input byte array plus associated data to output bytes.
 */
package app.ads2;

import java.security.GeneralSecurityException;

public interface ByteArrayCipher {
    byte[] compute(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;
}
