package app.ads2;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the ad SDK's client-side experiment defaults: the
// experiment ids FlagRegistry appends after the stored string flags. This copy compiles in no
// client-side experiments, so both lists are empty (new lists, which callers may change).
public final class FlagDefaults {
    private FlagDefaults() {
    }

    public static List<String> stringValues() {
        return new ArrayList<>();
    }

    public static List<String> registeredStringValues() {
        return new ArrayList<>();
    }
}
