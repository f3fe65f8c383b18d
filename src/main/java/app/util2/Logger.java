/*
 * A logging contract with one method per level (d, e, i, v, w), each taking a tag, message and
 * varargs.
 */
package app.util2;

public interface Logger {
    public void d(String tag, String message, Object ... args);

    public void e(String tag, String message, Object ... args);

    public void i(String tag, String message, Object ... args);

    public void v(String tag, String message, Object ... args);

    public void w(String tag, String message, Object ... args);
}
