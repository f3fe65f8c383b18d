/*
 * Task outcome holding either a parsed config value or, with a null value, a status code.
 */
package app.youtube.config;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

public class ConfigResult extends TaskResult<ConfigValue, StatusCode> {
    public ConfigResult(StatusCode statusCode) {
        super(statusCode, null);
    }

    public ConfigResult(ConfigValue configValue) {
        super(configValue);
    }
}
