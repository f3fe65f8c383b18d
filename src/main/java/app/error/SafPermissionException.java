package app.error;

import java.io.IOException;

/**
 * An IOException, so callers of DocumentFile operations catch it alongside other I/O errors. It is
 * raised for result code 0.
 */
public class SafPermissionException extends IOException
{
    private static final long serialVersionUID = 7250870679677244543L;

    /**
     * @param message exception message
     */
    public SafPermissionException(String message)
    {
        super(message);
    }
}
