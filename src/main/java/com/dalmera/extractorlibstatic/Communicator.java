/*
 * Declares what the extractor library calls back into the app for: checking overlay permission and
 * getting the intent that asks for it, a container view, logging and exception reports, two kinds
 * of HTTP request, and running JavaScript by function, by variable or through Rhino with a result
 * class.
 */
package com.dalmera.extractorlibstatic;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.HttpResponse;

/**
 * What the app gives the extractor library: permissions, logging, HTTP and script engines.
 */
public interface Communicator {
    boolean checkFloatPermission(Context context);

    ViewGroup getContainer();

    Intent getFloatPermissionIntent(Context context);

    ILog getILog();

    void logException(Throwable e);

    HttpResponse makeApiCall(HttpRequest httpRequest);

    HttpResponse request(HttpRequest httpRequest, boolean restrictMerge);

    Object runJavaScriptFunction(boolean useRhino, String js, String methodName, Object[] args);

    Object runJavaScriptVariable(boolean useRhino, String js, String varName);

    Object runRhinoScript(String js, String methodName, Object[] args, Class<?> clazz);
}
