/*
 * Creates KeyAgreement instances by algorithm name for CipherProvider, from the given JCA Provider
 * or, when that is null, through the default provider search.
 */
package app.ads2;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.KeyAgreement;

public final class KeyAgreementFactory implements CipherProvider<KeyAgreement> {

    @Override
    public final KeyAgreement getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        return provider == null
                ? KeyAgreement.getInstance(algorithm)
                : KeyAgreement.getInstance(algorithm, provider);
    }
}
