/*
 * Keeps one ECPrivateKey, given at construction, in a private field.
 */
package app.ads2;

import java.security.interfaces.ECPrivateKey;

public final class EcPrivateKeyHolder {
    private ECPrivateKey key;

    public EcPrivateKeyHolder(ECPrivateKey key) {
        super();
        this.key = key;
    }
}
