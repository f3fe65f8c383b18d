package app.extractor3;

import app.persistence.ColumnName;
import app.persistence.Persisted;

/**
 * Persisted navigation entry. Of its fields, only prompt and enabled have getters in this class.
 */
public class NavigationAction {

    @ColumnName("prompt")
    @Persisted
    private boolean prompt;

    @ColumnName("target")
    @Persisted
    private String target;

    @ColumnName("deepLink")
    @Persisted
    private String deepLink;

    @ColumnName("showInDrawer")
    @Persisted
    private boolean showInDrawer;

    @ColumnName("enabled")
    @Persisted
    private boolean enabled;

    public NavigationAction() {
    }

    public boolean isPrompt() {
        return prompt;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
