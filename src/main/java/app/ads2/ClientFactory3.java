package app.ads2;

public interface ClientFactory3 {
    /**
     * DEFAULT is one shared instance, created when the interface is initialized.
     */
    public static final ClientFactory3 DEFAULT = new DefaultClientFactory();

    DecoderInfo createDefault();

    DecoderInfo create(String str, boolean preferProgressive) throws MediaCodecQueryException;
}
