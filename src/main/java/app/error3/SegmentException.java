/*
 * Another IOException subtype with no fields, methods or constructors of its own.
 */
package app.error3;

import java.io.IOException;

public class SegmentException extends IOException {

}
