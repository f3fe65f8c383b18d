/*
 * Loads the native ARM_ARCH library at class initialization and exposes its CPU architecture
 * string.
 */
package com.dalmera.rubbit.taskmanager.ffmpeg;

import app.clip.CrashReporter;

public class ArmArchHelper {

    static {
        try {
            System.loadLibrary("ARM_ARCH");
        } catch (UnsatisfiedLinkError t) {
            CrashReporter.reportError(t);
        }
    }

    native String cpuArchFromJNI();
}
