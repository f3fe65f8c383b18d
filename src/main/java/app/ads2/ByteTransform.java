package app.ads2;

import java.security.GeneralSecurityException;

/** Transforms input to output. */
public interface ByteTransform {
  /**
   * Implementations signal failure by throwing GeneralSecurityException.
   */
  byte[] transform(byte[] in, byte[] opt_accepted) throws GeneralSecurityException;
}
