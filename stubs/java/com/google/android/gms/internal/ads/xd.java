// Stand-in for the ad SDK's ad pool event message: the cache kind and
// the pool's or the cache's counts that a pool fetch or add is logged with, set through builders.
package com.google.android.gms.internal.ads;

public final class xd extends q8 {
    final OooO00o_2 entry;

    private xd(Builder builder) {
        this.entry = builder.entry;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private OooO00o_2 entry;

        public final Builder setEntry(OooO00o_2.Builder entry) {
            this.entry = entry.build();
            return this;
        }

        public final xd build() {
            return new xd(this);
        }
    }

    public enum OooO0O0_2 {
        IN_MEMORY
    }

    public static final class OooO00o_2 {
        final OooO0O0_2 kind;
        final OooO0o_2 poolStats;
        final OooO_2 cacheStats;

        private OooO00o_2(Builder builder) {
            this.kind = builder.kind;
            this.poolStats = builder.poolStats;
            this.cacheStats = builder.cacheStats;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private OooO0O0_2 kind;
            private OooO0o_2 poolStats;
            private OooO_2 cacheStats;

            public final Builder setKind(OooO0O0_2 kind) {
                this.kind = kind;
                return this;
            }

            public final Builder setPoolStats(OooO0o_2.Builder poolStats) {
                this.poolStats = poolStats.build();
                return this;
            }

            public final Builder setCacheStats(OooO_2.Builder cacheStats) {
                this.cacheStats = cacheStats.build();
                return this;
            }

            final OooO00o_2 build() {
                return new OooO00o_2(this);
            }
        }
    }

    public static final class OooO0o_2 {
        final boolean enabled;
        final int count;

        private OooO0o_2(Builder builder) {
            this.enabled = builder.enabled;
            this.count = builder.count;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private boolean enabled;
            private int count;

            public final Builder setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            public final Builder setCount(int count) {
                this.count = count;
                return this;
            }

            final OooO0o_2 build() {
                return new OooO0o_2(this);
            }
        }
    }

    public static final class OooO_2 {
        final boolean enabled;
        final boolean pending;
        final int count;

        private OooO_2(Builder builder) {
            this.enabled = builder.enabled;
            this.pending = builder.pending;
            this.count = builder.count;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private boolean enabled;
            private boolean pending;
            private int count;

            public final Builder setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            public final Builder setPending(boolean pending) {
                this.pending = pending;
                return this;
            }

            public final Builder setCount(int count) {
                this.count = count;
                return this;
            }

            final OooO_2 build() {
                return new OooO_2(this);
            }
        }
    }
}
