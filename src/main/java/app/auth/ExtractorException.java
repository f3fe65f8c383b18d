/*
 * Checked exception carrying only a message; TokenProvider catches it from token generation.
 */
package app.auth;

class ExtractorException extends Exception{

    public ExtractorException(String message) {
        super(message);
    }
}
