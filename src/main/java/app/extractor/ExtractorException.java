/*
 * Checked exception that carries a numeric code and an expected flag; constructors without a code
 * set it to -1, and those without a flag set expected to false.
 */
package app.extractor;

public class ExtractorException extends Exception {
    public boolean expected;
    public int code;

    public ExtractorException(String message, int code) {
        super(message);
        this.expected = false;
        this.code = code;
    }

    public ExtractorException(String message, boolean expected) {
        super(message);
        this.code = -1;
        this.expected = expected;
    }

    public ExtractorException(String message, int code, boolean expected) {
        super(message);
        this.expected = expected;
        this.code = code;
    }

    /**
     * No message is passed to the super constructor, so getMessage() returns null for exceptions
     * built this way.
     */
    public ExtractorException(int code) {
        this.expected = false;
        this.code = code;
    }

    public ExtractorException(String message) {
        super(message);
        this.expected = false;
        this.code = -1;
    }
}
