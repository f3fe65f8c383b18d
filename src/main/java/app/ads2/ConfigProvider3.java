package app.ads2;

/**
 * Declares no members, so every IntEnumLookup method comes from interface defaults.
 */
final class ConfigProvider3 implements IntEnumLookup<Tag> {}
