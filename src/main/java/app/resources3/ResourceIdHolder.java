/*
 * Holds one compile-time resource id constant, which is inlined into each class that reads it.
 */
package app.resources3;

public final class ResourceIdHolder {

    public static final int resId = 2131230856;

}
