// Stand-in for the analytics SDK's enum number lookup: no enum values are named here.
package analytics;

public final class EnumMapper {
    public static int mapValue(int value) {
        return 0;
    }
}
