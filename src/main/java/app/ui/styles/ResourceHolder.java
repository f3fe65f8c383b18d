/*
 * Declares an instantiable class with no fields or methods.
 */
package app.ui.styles;

public class ResourceHolder{}
