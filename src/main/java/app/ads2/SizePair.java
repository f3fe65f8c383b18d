/*
 * Immutable pair of int width and height, set once at construction.
 */
package app.ads2;

final class SizePair {
    final int width;
    final int height;

    SizePair(ContentFetchTask fetchTask, int width, int height) {
        this.width = width;
        this.height = height;
    }
}
