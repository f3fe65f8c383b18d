/*
 * Declares an empty marker type with no members to implement.
 */
package app.ads2;

public interface AdMarker
{
}
