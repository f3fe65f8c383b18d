/*
 * Loads native-lib when the class loads and exposes one JNI method.
 */
package com.dalmera.rubbit.utils;

public class NativeLib {
    static {
        System.loadLibrary("native-lib");
    }

    public native byte[] bytesFromJNI();
}
