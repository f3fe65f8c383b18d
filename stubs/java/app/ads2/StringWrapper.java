// Stand-in for the ad SDK's wrapping of a fetched attestation token: the
// token becomes the AttestationTokenAppender that writes it into the request.
package app.ads2;

final class StringWrapper implements Transformer<String, AttestationTokenAppender> {
    static final StringWrapper INSTANCE = new StringWrapper();

    private StringWrapper() {
    }

    @Override
    public final AttestationTokenAppender apply(String token) {
        return new AttestationTokenAppender(token);
    }
}
