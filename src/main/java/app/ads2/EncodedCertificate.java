/*
 * Wraps an X509 certificate through DelegatingX509Certificate, but getEncoded returns the given
 * byte array itself, so changes to that array show up.
 */
package app.ads2;

import java.security.cert.X509Certificate;

import com.android.apksig.internal.util.DelegatingX509Certificate;

final class EncodedCertificate extends DelegatingX509Certificate {
	private byte[] encoded;
	
	public EncodedCertificate(final X509Certificate x509Certificate, final byte[] encoded) {
        super(x509Certificate);
        this.encoded = encoded;
    }
	
    @Override
    public final byte[] getEncoded() {
        return this.encoded;
    }
}
