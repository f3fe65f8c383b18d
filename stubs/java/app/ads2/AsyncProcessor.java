package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

// Stand-in for the ad SDK's database task runner: DualDependencyProvider builds it from the database helper and an executor; nothing reads it yet.
final class AsyncProcessor {
    final ProcessorHelper helper;
    final ListeningExecutorService executor;

    AsyncProcessor(ProcessorHelper helper, ListeningExecutorService executor) {
        this.helper = helper;
        this.executor = executor;
    }
}
