/*
 * Gives every thread its own AES/CTR/NOPADDING Cipher, created on that thread's first get(). A
 * lookup failure surfaces as an IllegalStateException wrapping the security exception.
 */
package app.ads2;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

final class AesCtrCipherThreadLocal extends ThreadLocal {

  @Override
  protected final Object initialValue() {
    return createCipher();
  }

  private static Cipher createCipher() {
    try {
      return EngineFactory.CIPHER.getInstance("AES/CTR/NOPADDING");
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
