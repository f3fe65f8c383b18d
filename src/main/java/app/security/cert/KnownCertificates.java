/*
 * Builds a two-element certificate array once, at class initialization, from two string constants
 * converted by Certificate2.toBytes.
 */
package app.security.cert;

final class KnownCertificates {

	static final Certificate2[] KNOWN_CERTIFICATES;
	
	static {

		final Certificate2[] certArray = new Certificate2[2];
    certArray[0] = new AltCertificate(Certificate2.toBytes(""));
    certArray[1] = new SecondaryAltCertificate(Certificate2.toBytes(""));
		
    KNOWN_CERTIFICATES = certArray;
	}
}
