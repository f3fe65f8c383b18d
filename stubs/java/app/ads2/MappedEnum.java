package app.ads2;

// Stand-in for the ad SDK's mapped number enum: the enum MappedEnumLookup is the lookup of; no value of it is named in the first commit.
enum MappedEnum implements CountSource {
    ;

    @Override
    public int getCount() {
        return 0;
    }
}
