// Stand-in for the ad SDK's flag values: the store that hands out each
// flag's current value. Nothing writes flag values for these stand-ins, so a flag reads its default.
package app.ads2;

public final class FlagValues {
    public final <T> T get(FlagDefinition<T> flag) {
        return flag.getDefaultValue();
    }
}
