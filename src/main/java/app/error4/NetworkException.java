/*
 * An IOException subclass with no members of its own.
 */
package app.error4;

import java.io.IOException;

public class NetworkException extends IOException {

}
