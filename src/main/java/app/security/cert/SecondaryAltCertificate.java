package app.security.cert;

/**
 * One of the known signing certificates. Its bytes are kept hidden in the code and are not
 * restored here: it holds the header it is given.
 */
final class SecondaryAltCertificate extends CachedBytesCertificate {

    private final byte[] header;

    SecondaryAltCertificate(byte[] header) {
        super(header);
        this.header = header;
    }

    @Override
    protected byte[] computeBytes() {
        return header;
    }
}
