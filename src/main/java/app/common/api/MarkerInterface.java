/*
 * Interface with no members; implementing it adds no behavior.
 */
package app.common.api;

public interface MarkerInterface
{
}
