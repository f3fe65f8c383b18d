/*
 * An empty final class; it declares no fields or methods.
 */
package app.ads2;

final class Stub {
}
