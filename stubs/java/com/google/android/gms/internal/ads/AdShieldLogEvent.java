// Stand-in for the ad SDK's ad shield log event message: the app's
// package, the time taken, the shield's status and an exception, tag and signal when there are
// any, written as protocol buffer bytes for the event logger.
package com.google.android.gms.internal.ads;

public final class AdShieldLogEvent extends q8 {
    private final Builder builder;

    private AdShieldLogEvent(Builder builder) {
        this.builder = builder;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final byte[] toByteArray() {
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

    public enum Status {
        UNKNOWN, ENABLED, DISABLED
    }

    public static final class Builder {
        private String packageName;
        private long duration;
        private Status status;
        private String exceptionStack;
        private String exceptionClass;
        private String tag;
        private String signal;

        public final Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public final Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public final Builder setStatus(Status status) {
            this.status = status;
            return this;
        }

        public final Builder setExceptionStack(String exceptionStack) {
            this.exceptionStack = exceptionStack;
            return this;
        }

        public final Builder setExceptionClass(String exceptionClass) {
            this.exceptionClass = exceptionClass;
            return this;
        }

        public final Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public final Builder setSignal(String signal) {
            this.signal = signal;
            return this;
        }

        public final q8 build() {
            return new AdShieldLogEvent(this);
        }
    }
}
