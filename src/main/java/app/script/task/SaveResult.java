/*
 * Outcome of saving Metadata: either the saved Metadata or a Failure pairing the Metadata that
 * failed with a code. ImageCacheTask uses 2 for an executable target and 1 otherwise.
 */
package app.script.task;

import app.metadata.Metadata;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

public class SaveResult extends TaskResult<Metadata, SaveResult.Failure> {

    public SaveResult(Metadata value) {
        super(value);
    }

    public SaveResult(Failure error) {
        super(error, null);
    }

    public static final class Failure {
        private int code;
        private Metadata cause;

        public Failure(Metadata cause, int code) {
            this.cause = cause;
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
