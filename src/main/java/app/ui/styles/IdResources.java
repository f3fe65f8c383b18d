/*
 * Exposes one fixed integer id constant for reference by name.
 */
package app.ui.styles;

public final class IdResources {
    public final static int primaryId = 2131493164;
}
