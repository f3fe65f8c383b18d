/*
 * Holds one fixed view id constant.
 */
package ui.attrs;

public final class ViewIds {

    public static final int spacerId = 2131165297;

}
