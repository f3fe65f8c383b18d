package app.ads2;

/**
 * Adds no members; everything it offers comes from IntEnumLookup.
 */
final class MappedEnumLookup implements IntEnumLookup<MappedEnum> {}
