/*
 * Checked exception for a failed AudioTrack setup; the message lists the status and the three
 * sizes, and only the status is kept as a field.
 */
package app.ads2;

public final class AudioTrackInitException extends Exception {
    private final int status;
    
    public AudioTrackInitException(final int status, final int availableBytes, final int requestedBytes, final int totalBytes) {
        super(new StringBuilder(82).append("AudioTrack init failed: ").append(status).append(", Config(").append(availableBytes).append(", ").append(requestedBytes).append(", ").append(totalBytes).append(")").toString());
        this.status = status;
    }
}
