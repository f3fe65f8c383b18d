package app.ads2;

/**
 * Declares no members, so every Factory method comes from interface defaults.
 */
final class ConfigProvider3 implements Factory<Tag> {}
