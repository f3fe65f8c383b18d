/*
 * Creates javax.crypto Cipher instances for a transformation string, using the given JCA provider
 * when one is passed and the default provider lookup when it is null.
 */
package app.ads2;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class CipherFactory implements CipherProvider<Cipher> {
    public CipherFactory() {
    }

    @Override
    public final Cipher getInstance(String str, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return provider == null ? Cipher.getInstance(str) : Cipher.getInstance(str, provider);
    }
}
