/*
 * Carries a fetch outcome together with the job that produced it. The success form hands the job
 * to TaskResult, the error form passes the FetchError and a null value, and getConfig returns the
 * job in both cases.
 */
package app.intent;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import app.task3.AsyncJob;

public class PluginFetchTask extends TaskResult<AsyncJob, FetchError> {

    private AsyncJob config;

    public PluginFetchTask(AsyncJob config) {
        super(config);
        this.config = config;
    }

    public PluginFetchTask(FetchError error, AsyncJob config) {
        super(error, null);
        this.config = config;
    }

    public AsyncJob getConfig() {
        return config;
    }
}
