/*
 * Immutable holder that groups six ad components, each set once in the constructor; primary and
 * secondary are public final fields, while the other four stay private.
 */
package ads.search;

import app.ads2.AdCreator;
import app.ads2.PermissionCallback;
import app.ads2.PrimaryComponent;
import app.ads2.QuaternaryComponent;
import app.ads2.SignalProvider;
import app.ads2.TertiaryComponent;

public final class SignalComponents {
    public final PrimaryComponent primary;
    public final AdCreator secondary;
    private final TertiaryComponent tertiary;
    private final QuaternaryComponent quaternary;
    private final PermissionCallback quinary;
    private final SignalProvider senary;

    /**
     * No argument is checked, so any component may be null.
     */
    public SignalComponents(PrimaryComponent primary, AdCreator secondary, TertiaryComponent tertiary,
                            QuaternaryComponent quaternary, PermissionCallback quinary, SignalProvider senary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.senary = senary;
    }
}
