// Stand-in for the ad SDK's ad shield log event message: the app's
// package, the time taken, the shield's status and an exception, tag and signal when there are
// any, written as protocol buffer bytes for the event logger.
package com.google.android.gms.internal.ads;

public final class o0oOO_2 extends q8 {
    private final OooO00o_2 builder;

    private o0oOO_2(OooO00o_2 builder) {
        this.builder = builder;
    }

    public static OooO00o_2 OoooOO0() {
        return new OooO00o_2();
    }

    public final byte[] OooO0o() {
        return new ProtoWire()
                .string(1, builder.packageName)
                .varint(2, builder.duration)
                .varint(3, builder.status == null ? 0 : builder.status.ordinal())
                .string(4, builder.exceptionStack)
                .string(5, builder.exceptionClass)
                .string(6, builder.tag)
                .string(7, builder.signal)
                .toByteArray();
    }

    public enum OooO0OO_2 {
        UNKNOWN, ENABLED, DISABLED
    }

    public static final class OooO00o_2 {
        private String packageName;
        private long duration;
        private OooO0OO_2 status;
        private String exceptionStack;
        private String exceptionClass;
        private String tag;
        private String signal;

        public final OooO00o_2 OooOOoo(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public final OooO00o_2 OooOOo(long duration) {
            this.duration = duration;
            return this;
        }

        public final OooO00o_2 OooOOo0(OooO0OO_2 status) {
            this.status = status;
            return this;
        }

        public final OooO00o_2 OooOo00(String exceptionStack) {
            this.exceptionStack = exceptionStack;
            return this;
        }

        public final OooO00o_2 OooOo0(String exceptionClass) {
            this.exceptionClass = exceptionClass;
            return this;
        }

        public final OooO00o_2 OooOo0O(String tag) {
            this.tag = tag;
            return this;
        }

        public final OooO00o_2 OooOo0o(String signal) {
            this.signal = signal;
            return this;
        }

        public final q8 o00O0O() {
            return new o0oOO_2(this);
        }
    }
}
