/*
 * Defines a checked IOException subtype that adds no fields or methods.
 */
package app.validator.error;

import java.io.IOException;

public class ValidatorException extends IOException {
}
