/*
 * Declares an empty final class with no members in the parser package.
 */
package youtube.parser;

public final class ParserConstants {
}
