/*
 * Checked I/O exception subtype that has only the default no-argument constructor.
 */
package app.error2;

import java.io.IOException;

public class ClosedException extends IOException {
}
