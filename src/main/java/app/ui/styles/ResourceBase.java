/*
 * Declares an abstract class with no members or behaviour.
 */
package app.ui.styles;

public abstract class ResourceBase {
}
