package app.ads2;

/**
 * AdsException subclass that only passes its int argument to the base constructor.
 */
public class SizedBuffer extends AdsException {
    public SizedBuffer(final int bytesRead) {
        super(bytesRead);
    }
}
