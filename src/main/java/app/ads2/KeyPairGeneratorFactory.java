/*
 * Creates KeyPairGenerator instances for the shared provider interface, using the given provider
 * when one is supplied and the platform's provider search when it is null.
 */
package app.ads2;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public final class KeyPairGeneratorFactory implements CipherProvider<KeyPairGenerator> {
    public KeyPairGeneratorFactory() {
    }

    @Override
    public final KeyPairGenerator getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        return provider == null ? KeyPairGenerator.getInstance(algorithm) : KeyPairGenerator.getInstance(algorithm, provider);
    }
}
