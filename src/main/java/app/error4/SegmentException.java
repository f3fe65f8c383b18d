/*
 * IOException subclass; its one constructor passes the message straight through.
 */
package app.error4;

import java.io.IOException;

public class SegmentException extends IOException {

	public SegmentException(String msg) {
		super(msg);
	}

}
