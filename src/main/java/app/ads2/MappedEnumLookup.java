package app.ads2;

/**
 * Adds no members; everything it offers comes from Factory.
 */
final class MappedEnumLookup implements Factory<MappedEnum> {}
