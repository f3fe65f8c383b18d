/*
 * Declares one public fixed integer constant, resourceId, and nothing else.
 */
package app.resources2;

public final class ViewIds 
{
    public static final int resourceId = 0x7f090213;
}
