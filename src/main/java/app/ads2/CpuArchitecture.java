/*
 * Lists CPU architectures, each with a fixed numeric code returned by getCount; for example, ARM64
 * reports 5.
 */
package app.ads2;

/** Enumeration for CPU architecture. */
public enum CpuArchitecture implements CountSource {
    UNSUPPORTED(0),
    ARM7(2),
    X86(4),
    ARM64(5),
    X86_64(6);

    private final int value;

    CpuArchitecture(int value) {
        this.value = value;
    }

    private static final Factory<CpuArchitecture> LOOKUP =
            new TypedListener();

    @Override
    public final int getCount() {
        return this.value;
    }

    @Override
    public final String toString() {
        // The result holds the class name, the identity hash in hex, the code and the constant
        // name, for example "...number=5 name=ARM64>".
        return "<" + CpuArchitecture.class.getName() + "@"
                + Integer.toHexString(System.identityHashCode(this)) + " number=" + value
                + " name=" + name() + ">";
    }

}
