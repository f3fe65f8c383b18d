/*
 * Persisted data holder for one drawer entry: a visibility flag, a target, current and old intent
 * action strings, and a message, each mapped by @ColumnName.
 */
package app.config;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class DrawerItem {
    /**
     * This flag has no getter in this class, so it is only reachable through the persistence
     * mapping.
     */
    @ColumnName("showInDrawer")
    @Persisted
    private boolean showInDrawer;
    @ColumnName("target")
    @Persisted
    private String target;
    @ColumnName("intentAction")
    @Persisted
    private String intentAction;
    @ColumnName("intentActionOld")
    @Persisted
    private String intentActionOld;
    @ColumnName("message")
    @Persisted
    private String message;

    public DrawerItem() {
    }

    public String getIntentAction() {
        return this.intentAction;
    }

    public String getIntentActionOld() {
        return this.intentActionOld;
    }

    public String getMessage() {
        return this.message;
    }

    public String getTarget() {
        return this.target;
    }
}
