/*
 * IOException subclass whose single constructor forwards the message to IOException.
 */
package app.error4;

import java.io.IOException;

public class ResponseException extends IOException {

	public ResponseException(String msg) {
		super(msg);
	}

}
