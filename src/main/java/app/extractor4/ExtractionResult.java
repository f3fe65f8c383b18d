/*
 * Wraps ExtractedData in a TaskResult; the no-argument form carries no data and is returned when
 * nothing matches.
 */
package app.extractor4;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

public class ExtractionResult extends TaskResult<ExtractedData, Void> {
    public ExtractionResult() {
        super(null, null);
    }

    public ExtractionResult(ExtractedData data) {
        super(data);
    }
}
