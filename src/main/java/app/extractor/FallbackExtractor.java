/*
 * Abstract async job that tries a sequence of extractors until one gives a usable result. The
 * constructor reads the config's extras and queues a client extractor for each "Client" entry and
 * a server extractor for each "Server" entry, in that order. compute takes extractors from the
 * front of the queue one at a time and runs each synchronously. When a failure qualifies under
 * shouldFallback, compute clears the current extractor and calls itself again for the next one.
 * Cancellation is answered by whichever extractor is running. The factory methods are called from
 * this constructor, so subclass overrides run before the subclass's own field initializers.
 */
package app.extractor;

import android.content.Context;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.media3.ItemGroup;
import app.media3.LoginResult;
import app.task3.AsyncJob;

/**
 * Runs the extractors named in the config one after another, moving on to the next
 * one while a result asks for a fallback.
 */
public abstract class FallbackExtractor extends AsyncJob<String, LoginResult> {
    /**
     * Its name is stamped onto successful results. It is non-null whenever the queue holds
     * entries, because the queue is only filled when config is non-null.
     */
    protected ItemGroup config;
    protected List<ItemGroup> configs;
    /**
     * Filled only in the constructor and consumed from the front by compute, so each queued
     * extractor runs at most once.
     */
    private List<AsyncJob<String, LoginResult>> extractorQueue = new ArrayList<>();
    /**
     * The extractor being run; it is reset to null before moving on to the next queue entry.
     */
    private AsyncJob<String, LoginResult> currentExtractor;

    public FallbackExtractor(Context context, String debugTag, ItemGroup config, List<ItemGroup> configs) {
        super(context, debugTag);
        this.config = config;
        this.configs = configs;
        // With a null config the queue stays empty, and compute returns a code 9 error straight
        // away.
        if (config != null) {
            List<String> extras = config.getExtras();
            if (extras != null) {
                Iterator<String> iterator = extras.iterator();
                while (true) {
                    if (!iterator.hasNext())
                        break;
                    String extra = iterator.next();
                    // Extras other than "Client" and "Server" are ignored, and a repeated entry
                    // queues another extractor instance.
                    if (extra.equals("Client")) {
                        extractorQueue.add(createClientExtractor());
                    } else if (extra.equals("Server")) {
                        extractorQueue.add(createServerExtractor());
                    }
                }
            }
            // Without any configured extractor the client one is used
            if (extractorQueue.size() == 0) {
                this.extractorQueue.add(createClientExtractor());
            }
        }
    }

    @Override
    public boolean isCancelled2() {
        // While an extractor is running, its cancellation state takes the place of this job's own.
        AsyncJob<String, LoginResult> extractor = this.currentExtractor;
        if (extractor != null) {
            return extractor.isCancelled2();
        }
        return super.isCancelled2();
    }

    protected abstract PostPickerExtractor createClientExtractor();

    /**
     * The default queues null. compute turns a null entry into a code 9 error, which
     * shouldFallback accepts, so the entry is skipped.
     */
    protected AsyncJob<String, LoginResult> createServerExtractor() {
        return null;
    }

    @Override
    protected LoginResult compute() {
        LoginResult extractionResult;
        try {
            // The queue is exhausted, so the result is a code 9 error.
            if (currentExtractor == null && extractorQueue.size() == 0) {
                return new LoginResult(new ExtractionError(9));
            }
            if (currentExtractor == null) {
                currentExtractor = extractorQueue.remove(0);
            }
            if (currentExtractor == null) {
                extractionResult = new LoginResult(new ExtractionError(9));
            } else {
                // Blocks this thread until the extractor finishes.
                extractionResult = currentExtractor.executeSync();
            }
            if (extractionResult == null) {
                extractionResult = new LoginResult(new ExtractionError(9));
            }
            if (extractionResult.getStatus()) {
                applyConfig(extractionResult);
                return extractionResult;
            } else if (shouldFallback(extractionResult)) {
                currentExtractor = null;
                // Recursion depth grows by one per fallback, up to the queue length. For example,
                // a queue of [client, null] whose client fails with code 9 runs the null entry
                // next, and then ends on the exhausted-queue error.
                return compute();
            } else {
                // A failure that does not fall back is returned as is; applyConfig only acts when
                // a success object is present.
                applyConfig(extractionResult);
            }
        } catch(Exception e) {
            ExtractorLibInitiator.getCommunicator().logException(e);
            // An exception ends the whole run with code 9 and leaves any remaining queued
            // extractors untried.
            return new LoginResult(new ExtractionError(9));
        } return extractionResult;
    }

    private void applyConfig(LoginResult extractionResult) {
        if (extractionResult.getSuccess() != null)
            extractionResult.getSuccess().setSiteConfigId(this.config.getName());
    }

    protected boolean shouldFallback(LoginResult result) {
        // A cancelled job never falls back. A null result, a result with no error, or error code 9
        // does fall back. compute only asks this for failed results.
        if (isCancelled2()) {
            return false;
        } else if (result == null) {
            return true;
        } else {
            ExtractionError error = result.getError();
            return error == null || error.getErrorCode() == 9;
        }
    }
}
