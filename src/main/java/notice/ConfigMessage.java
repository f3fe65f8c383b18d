package notice;

import app.persistence.ColumnName;
import app.persistence.Persisted;

/**
 * A message the app's server puts in the config, shown in place of the default error title.
 */
public class ConfigMessage {

    @ColumnName("message")
    @Persisted
    private String message;

    public ConfigMessage() {
    }

    public String getMessage() {
        return message;
    }
}
