package app.ads2;

import java.security.Signature;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

// Stand-in for the ad SDK's Signature engine wrapper: EngineFactory's maker of Signature instances.
public final class SignatureFactory implements CipherProvider<Signature> {
    @Override
    public final Signature getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        return provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
    }
}
