/*
 * Creates MessageDigest instances for a named algorithm, using the supplied security provider when
 * there is one.
 */
package app.ads2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public final class MessageDigestFactory implements CipherProvider<MessageDigest> {
    @Override
    public final MessageDigest getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // A null provider falls back to the default provider lookup; an unknown algorithm throws
        // NoSuchAlgorithmException either way.
        if (provider == null) {
            return MessageDigest.getInstance(algorithm);
        }
        return MessageDigest.getInstance(algorithm, provider);
    }
}
