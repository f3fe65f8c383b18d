/*
 * A public final class that declares no fields, constructors or methods.
 */
package app.ads2;

public final class EmptyHolder3 {
}
