/*
 * Holds a name paired with an ErrorCode value, which is stored in the field called location; the
 * copy constructor shares both references, and the nested enum defines four constants.
 */
package app.ffmpeg.core;

public class FileRef {
	private final ErrorCode location;
	private final String name;

	public FileRef(ErrorCode fileSpec, String name) {
		this.location = fileSpec;
		this.name = name;
	}

	public FileRef(FileRef fileRef) {
		this.location = fileRef.location;
		this.name = fileRef.name;
	}


	public String getName() {
		return name;
	}

	public ErrorCode getLocation() {
		return location;
	}

	public enum ErrorCode {
		ffmpeg_binary_not_available,
		error_executing_chmod_on_binary,
		cancel,
		process_error
	}
}
