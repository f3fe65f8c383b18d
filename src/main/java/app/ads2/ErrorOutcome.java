/*
 * Outcome variant carrying only an integer code fixed at construction.
 */
package app.ads2;

public final class ErrorOutcome extends Outcome {
    public final int code;

    public ErrorOutcome(int code) {
        this.code = code;
    }
}
