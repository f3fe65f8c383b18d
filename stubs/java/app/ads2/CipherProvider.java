package app.ads2;

import java.security.GeneralSecurityException;
import java.security.Provider;

// Stand-in for the ad SDK's crypto engine maker: makes an engine for an algorithm, from the given provider or, with null, from the first that has it.
public interface CipherProvider<T> {
    T getInstance(String algorithm, Provider provider) throws GeneralSecurityException;
}
