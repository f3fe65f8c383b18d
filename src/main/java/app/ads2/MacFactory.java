/*
 * Returns a Mac for the named algorithm, taken from the given JCA provider, or from the default
 * provider lookup when provider is null.
 */
package app.ads2;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Mac;

public final class MacFactory implements CipherProvider<Mac> {

  @Override
  public final Mac getInstance(String algorithm, Provider provider)
      throws NoSuchAlgorithmException {
    return provider == null
        ? Mac.getInstance(algorithm)
        : Mac.getInstance(algorithm, provider);
  }

}
