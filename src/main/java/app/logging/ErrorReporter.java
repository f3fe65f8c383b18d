/*
 * Declares no methods, so implementing it adds only this type.
 */
package app.logging;

public interface ErrorReporter {
}
