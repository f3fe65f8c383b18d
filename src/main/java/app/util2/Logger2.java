/*
 * A static logging front that passes every call to one Logger held in a final field. Each level
 * appears under several alias names. That field is a NoOpLogger whose methods have empty bodies,
 * so every call through this class discards its arguments.
 */
package app.util2;

public final class Logger2 {
    /**
     * Set once when the class loads. The class has no setter, so real output means changing this
     * initialiser.
     */
    private static final Logger logger = new NoOpLogger();

    public static void debug(String tag, String message, Object ... args) {
        logger.d(tag, message, args);
    }

    public static void error(String tag, String message, Object ... args) {
        logger.e(tag, message, args);
    }

    public static void info(String tag, String message, Object ... args) {
        logger.i(tag, message, args);
    }

    public static void verbose(String tag, String message, Object ... args) {
        logger.v(tag, message, args);
    }

    public static void warn(String tag, String message, Object ... args) {
        logger.w(tag, message, args);
    }

    /**
     * log and logError are aliases of debug and error. The one-letter methods below mirror
     * Logger's own names.
     */
    public static void log(String tag, String message, Object ... args) {
        logger.d(tag, message, args);
    }

    public static void logError(String tag, String message, Object ... args) {
        logger.e(tag, message, args);
    }

    public static void d(String tag, String message, Object ... args) {
        logger.d(tag, message, args);
    }

    public static void e(String tag, String message, Object ... args) {
        logger.e(tag, message, args);
    }

    public static void i(String tag, String message, Object ... args) {
        logger.i(tag, message, args);
    }

    public static void v(String tag, String message, Object ... args) {
        logger.v(tag, message, args);
    }

    public static void w(String tag, String message, Object ... args) {
        logger.w(tag, message, args);
    }

    /**
     * Every method body is empty, so no level reaches any output.
     */
    static class NoOpLogger
    implements Logger {
        NoOpLogger() {
        }

        @Override
        public void d(String tag, String message, Object ... args) {
        }

        @Override
        public void e(String tag, String message, Object ... args) {
        }

        @Override
        public void i(String tag, String message, Object ... args) {
        }

        @Override
        public void v(String tag, String message, Object ... args) {
        }

        @Override
        public void w(String tag, String message, Object ... args) {
        }
    }

}
