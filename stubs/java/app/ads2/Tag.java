// Stand-in for the ad SDK's signal encryption kind: the protocol buffer
// enum an encrypted signal names its encryption with.
package app.ads2;

public enum Tag implements CountSource {
    TINK_HYBRID(1);

    private final int number;

    Tag(int number) {
        this.number = number;
    }

    @Override
    public final int getCount() {
        return this.number;
    }

    public static Tag fromNumber(int number) {
        for (Tag tag : values()) {
            if (tag.number == number) {
                return tag;
            }
        }
        return null;
    }
}
