/*
 * Logging sink with one method per level, each taking a tag, a message and extra arguments.
 */
package com.dalmera.extractorlibstatic;

public interface ILog {
    void d(String tag, String msg, Object... args);

    void e(String tag, String msg, Object... args);

    void i(String tag, String msg, Object... args);

    void v(String tag, String msg, Object... args);

    void w(String tag, String msg, Object... args);
}
