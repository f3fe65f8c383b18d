/*
 * Empty final class that declares no fields, methods or constructors.
 */
package app.ads2;

public final class ConstantsHolder2 {
}
