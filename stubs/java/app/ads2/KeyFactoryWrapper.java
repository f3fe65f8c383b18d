package app.ads2;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

// Stand-in for the ad SDK's KeyFactory engine wrapper: EngineFactory's maker of KeyFactory instances.
public final class KeyFactoryWrapper implements CipherProvider<KeyFactory> {
    @Override
    public final KeyFactory getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        return provider == null ? KeyFactory.getInstance(algorithm) : KeyFactory.getInstance(algorithm, provider);
    }
}
