/*
 * Receives LogFunction calls with a level, text, extras and two flags.
 */
package analytics.internal;

import java.util.List;

public interface LogSink {
    void log(int level, String message, List<String> extras, boolean silent, boolean monitored);
}
