/*
 * Process-wide holder for the FlagReader that every Flag.get uses, plus the initialized switch
 * that StripedFlag.get checks. Both are atomics, so a value set on one thread is seen by reads on
 * others.
 */
package app.ads2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class FlagRegistry2 {
    private static final AtomicReference<FlagReader> reader = new AtomicReference<>();
    static final AtomicBoolean initialized = new AtomicBoolean();

    public static void setReader(FlagReader flagReader) {
        reader.set(flagReader);
    }

    static FlagReader getReader() {
        return reader.get();
    }
}
