package app.ads2;

// Stand-in for the ad SDK's config option enum: the enum ConfigMarker is the lookup of; no value of it is named in the first commit.
enum ConfigOption implements CountSource {
    ;

    @Override
    public int getCount() {
        return 0;
    }
}
