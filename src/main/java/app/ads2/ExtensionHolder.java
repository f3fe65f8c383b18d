/*
 * Empty generic type whose two type parameters carry no fields or methods.
 */
package app.ads2;

public class ExtensionHolder<ContainingType extends ContentSource, Type> {}
