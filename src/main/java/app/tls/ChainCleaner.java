package app.tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import app.util.base.Preconditions;

import app.platform.PlatformHolder;

/**
 * Cleans up a certificate chain presented by a host.
 */
public abstract class ChainCleaner {

  /**
   * Returns the chain as cleaned for the given hostname.
   */
  public abstract List<Certificate> clean(final List<? extends Certificate> chain, final String
      hostname);

  /** Shared factory instance. */
  public static final Builder factory = new Builder();

  /** Creates instances of {@link ChainCleaner}. */
  public static final class Builder {

    /**
     * Private, so the shared factory is the only instance.
     */
    private Builder() {
    }

    /**
     * Builds the instance of {@link ChainCleaner}.
     *
     * @param trustManager {@link X509TrustManager} to build the cleaner for
     * @return instance of {@link ChainCleaner}
     */
    public final ChainCleaner build(final X509TrustManager trustManager) {
      Preconditions.checkNotNull(trustManager, "trustManager");

      // The platform picks the concrete cleaner; a null trust manager is rejected before it is
      // consulted.
      return PlatformHolder.PLATFORM.getPlatform().buildTrustChainCleaner(trustManager);
    }
  }
}
