/*
 * Base for background jobs that call static methods on the extractor library, choosing between a
 * downloaded plugin file and the class bundled with the app.
 */
package app.intent2;

import app.file.DocumentFile;

import android.content.Context;

import com.dalmera.extractorplugin.internal.ExtractionLib;

import dalvik.system.DexClassLoader;

import app.task3.ThreadJob;

import app.clip.CrashReporter;

import app.extractor3.ExtractorPlugin;
import app.util2.AppUtils;


public abstract class PluginTask<Arg, Response> extends ThreadJob<Arg, Response> {

    public PluginTask(Context context, Arg arg) {
        super(context, arg);
    }

    // loads the downloaded extractor class if available, otherwise the bundled one
    protected Class<?> loadExtractorClass(Context context) {
        Class<?> cls = null;
        DocumentFile lib = ExtractorPlugin.libFile(context);
        // The plugin file is loaded with its optimized code kept in the code cache directory and
        // the app's class loader as parent; a blank configured class name falls back to the fixed
        // external class name.
        if (lib.exists() && lib.isFile()) {
            DocumentFile tempDir = new DocumentFile(context.getCodeCacheDir());
            try {
                String className = ExtractorPlugin.getCurrent().getClassName();
                if (AppUtils.StringUtils.isAnyEmpty(className)) {
                    className = "com.dalmera.extractorplugin.external.ExtractionLib";
                }
                DexClassLoader classLoader = new DexClassLoader(
                        lib.getAbsolutePath(),
                        tempDir.getAbsolutePath(),
                        null,
                        context.getClassLoader());
                cls = classLoader.loadClass(className);
            } catch (ClassNotFoundException e) {
                CrashReporter.reportError(e);
            }
        }
        // Only a missing class falls back quietly to the bundled class; other loader errors
        // propagate to the caller's compute.
        return cls == null ? ExtractionLib.class : cls;
    }
}
