package app.file;

/**
 * Per-helper cache of resolved paths; FileStorageHelper only creates it.
 */
class PathCache {
}
