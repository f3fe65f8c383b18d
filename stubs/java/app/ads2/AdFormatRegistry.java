package app.ads2;

// Stand-in for the ad SDK's three-state signal value: unknown, true or
// false, as the platform helpers report the mobile data setting.
public enum AdFormatRegistry implements CountSource {
    ENUM_UNKNOWN(0),
    ENUM_TRUE(1),
    ENUM_FALSE(2);

    private final int value;

    AdFormatRegistry(int value) {
        this.value = value;
    }

    @Override
    public int getCount() {
        return value;
    }

    public static AdFormatRegistry fromValue(int value) {
        for (AdFormatRegistry entry : values()) {
            if (entry.value == value) {
                return entry;
            }
        }
        return null;
    }
}
