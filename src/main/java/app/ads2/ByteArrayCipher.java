package app.ads2;

import java.security.GeneralSecurityException;

public interface ByteArrayCipher {
    /**
     * Combines two byte arrays; failures surface as GeneralSecurityException.
     */
    byte[] compute(byte[] p1, byte[] p2) throws GeneralSecurityException;
}
