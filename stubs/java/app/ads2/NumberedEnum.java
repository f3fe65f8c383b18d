package app.ads2;

// Stand-in for the ad SDK's numbered enum: the enum NonNullPredicate checks numbers against; no value of it is named in the first commit, so no number maps to one.
enum NumberedEnum implements CountSource {
    ;

    @Override
    public int getCount() {
        return 0;
    }

    static NumberedEnum forNumber(int number) {
        for (NumberedEnum value : values()) {
            if (value.getCount() == number) {
                return value;
            }
        }
        return null;
    }
}
