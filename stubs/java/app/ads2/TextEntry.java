package app.ads2;

// Stand-in for the ad SDK's text block of a page snapshot: the index of
// a text with the bounds it has on the screen.
public final class TextEntry {
    private final int index;
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public TextEntry(int index, float left, float top, float right, float bottom) {
        this.index = index;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final int index() {
        return this.index;
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getTop() {
        return this.top;
    }

    public final float getRight() {
        return this.right;
    }

    public final float getBottom() {
        return this.bottom;
    }
}
