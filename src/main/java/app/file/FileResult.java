package app.file;

/**
 * Holds the code that DocumentFile.checkResult reads: 0 and 1 become exceptions, every other value
 * counts as success.
 */
final class FileResult
{
    private int code;

    FileResult(int rawCode)
    {
        code = rawCode;
    }

    int getCode()
    {
        return code;
    }
}
