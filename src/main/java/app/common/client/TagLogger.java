/*
 * Wraps android.util.Log with a fixed tag used only for level checks and an optional prefix added
 * to every message. Each logging method first checks its level, then logs under the tag it was
 * given with the prefixed message.
 */
package app.common.client;

import android.util.Log;

/**
 * A simple wrapper for the Log class.
 */
public final class TagLogger {

    private final String tag;
    private final String messagePrefix;

    public TagLogger(String tag, String messagePrefix) {
        // Log.isLoggable throws for tags over 23 characters on older Android releases, so the
        // limit is enforced when the logger is built.
        Preconditions.checkNotNullWithMessage(tag, "log tag cannot be null");
        Preconditions.checkArgumentFormat(tag.length() <= 23, "tag \"%s\" is longer than the %d character maximum", tag,
                23);
        this.tag = tag;
        // An empty prefix becomes null so prefixMessage needs only one check; with prefix "[Auth]
        // ", message "failed" is logged as "[Auth] failed".
        if (messagePrefix != null && messagePrefix.length() > 0) {
            this.messagePrefix = messagePrefix;
        } else {
            this.messagePrefix = null;
        }
    }

    private final String prefixMessage(String message) {
        return messagePrefix == null ? message : messagePrefix.concat(message);
    }

    /**
     * Checked against the constructor's tag, while each method logs under the tag it is given.
     */
    public final boolean isLoggable(int level) {
        return Log.isLoggable(tag, level);
    }

    /**
     * The tag parameter shadows the field, so output goes under the caller's tag even though the
     * level check used the field.
     */
    public final void debug(String tag, String message) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, prefixMessage(message));
        }
    }

    public final void error(String tag, String message) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, prefixMessage(message));
        }
    }

    public final void errorWithThrowable(String tag, String message, Throwable exception) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, prefixMessage(message), exception);
        }
    }

    public final void verbose(String tag, String message) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(tag, prefixMessage(message));
        }
    }
}
