/*
 * Empty package-private class that declares no fields or methods.
 */
package app.ads2;

final class ObjectUtils {
}
