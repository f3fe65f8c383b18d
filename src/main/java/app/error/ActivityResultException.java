package app.error;

/**
 * Thrown by SafPermissionManager when the tree-picker result is not RESULT_OK.
 */
public class ActivityResultException extends Exception
{
    private static final long serialVersionUID = 7250870679677244542L;

    public ActivityResultException(String message)
    {
        super(message);
    }
}
