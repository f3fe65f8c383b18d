/*
 * Pairs an error message with a numeric code; toString renders both for event tracking, and only
 * the message has a getter.
 */
package ads.fetch;

public class AdError {
    private String message;
    private int code;

    public AdError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return String.format("ErrorCode : %d, ErrorMsg : %s", code, message);
    }
}
