/*
 * Exception holding two integer codes: the first goes to AdsException, and the second is what
 * getErrorCode returns.
 */
package app.ads2;

public final class CodedException extends AdsException {
    private final int errorCode2;

    CodedException(int i, int i2, String str) {
        super(i, str);
        this.errorCode2 = i2;
    }

    public final int getErrorCode() {
        return this.errorCode2;
    }
}
