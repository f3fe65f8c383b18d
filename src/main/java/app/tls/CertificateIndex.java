/*
 * Indexes CA certificates by subject name. For a given certificate it returns the first indexed CA
 * whose subject equals the certificate's issuer name and whose public key verifies the
 * certificate's signature. The index is filled once in the constructor and only read afterwards,
 * so lookups and equality depend solely on the certificates passed in.
 */
package app.tls;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import app.util.base.Preconditions;

/**
 * An index of trusted CA certificates keyed by their subject, used to find the issuer of a
 * certificate.
 */
public final class CertificateIndex
    implements IssuerLookup
{
    /**
     * Despite the field name, the keys are CA subject names. Each set holds the CAs that share one
     * subject, in insertion order, which is the order lookups try them.
     */
    private final Map<X500Principal, Set<X509Certificate>> certificatesByIssuer;

    public CertificateIndex(
            X509Certificate ... caCerts
    ){
        Preconditions.checkNotNull(caCerts, "caCerts");
        certificatesByIssuer = new LinkedHashMap<>();
        for (X509Certificate caCert : caCerts) {

            X500Principal subjectX500Principal = caCert
                    .getSubjectX500Principal();
            // Rejects a CA with no subject, since it could not be keyed.
            Preconditions.checkNotNullValue(subjectX500Principal, "caCert.subjectX500Principal");

            Set<X509Certificate> set = certificatesByIssuer.get(
                    subjectX500Principal);
            if (set == null) {
                set = new LinkedHashSet<>();
                certificatesByIssuer.put(subjectX500Principal, set);
            }
            set.add(caCert);
        }
    }


    @Override
    public X509Certificate findIssuer(
            X509Certificate cert)
    {

        Preconditions.checkNotNull(cert, "cert");
        X500Principal issuerX500Principal   = cert.getIssuerX500Principal();
        Set<X509Certificate> certificates   = certificatesByIssuer
                .get(issuerX500Principal);

        // When no CA has a matching subject there is no issuer, and the result is null rather than
        // an exception.
        if (certificates == null) return null;

        for (X509Certificate caCert : certificates) {
            boolean issuedBy    = true;
            try {
                cert.verify(caCert.getPublicKey());
            } catch (Exception e) {
                // Any verification failure, whether a wrong key or an unsupported algorithm,
                // counts as not issued by this CA, and the loop moves on to the next one.
                issuedBy = false;
            }

            if (issuedBy) return caCert;
        }

        return null;
    }


    @Override
    public boolean equals(Object other) {
        // Two indexes are equal when their maps hold equal keys and sets, which keeps equals
        // consistent with the map-based hashCode.
        return other == this
                || other instanceof CertificateIndex
                && Preconditions.equal(
                    ((CertificateIndex) other).certificatesByIssuer,
                                            certificatesByIssuer);
    }

    @Override
    public int hashCode() {
        return certificatesByIssuer.hashCode();
    }
}
