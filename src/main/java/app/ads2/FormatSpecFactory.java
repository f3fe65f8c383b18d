/*
 * Declares a Factory of FormatSpec and adds no members of its own.
 */
package app.ads2;

final class FormatSpecFactory implements Factory<FormatSpec> {
}
