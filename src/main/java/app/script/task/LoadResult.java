/*
 * Outcome of loading Metadata: either the Metadata itself or a Result holding the source
 * DocumentFile and a numeric code, which ResourceLoadTask sets to 1 or 2.
 */
package app.script.task;

import app.file.DocumentFile;

import app.metadata.Metadata;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

public class LoadResult extends TaskResult<Metadata, LoadResult.Result> {

    public LoadResult(Metadata value) {
        super(value);
    }

    public LoadResult(Result error) {
        super(error, null);
    }

    public static final class Result {
        private DocumentFile plugin;
        private int code;

        public Result(DocumentFile plugin, int code) {
            this.plugin = plugin;
            this.code = code;
        }
    }
}
