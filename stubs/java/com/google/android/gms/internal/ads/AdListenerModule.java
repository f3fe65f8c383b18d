// Stand-in for the ad SDK's listener module: for each kind of ad
// listener, the set of listeners with the executor each is called on, as its builder collects them
// and the set providers hand them out.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import com.google.common.util.concurrent.MoreExecutors;

import app.ads2.ErrorCodeListener;
import app.ads2.ExecutorBinding;
import app.ads2.ListenerSet;

public final class AdListenerModule {
    private final Set<ExecutorBinding> OooO;
    private final Set<ExecutorBinding> OooO00o;
    private final Set<ExecutorBinding> OooO0O0;
    private final Set<ExecutorBinding> adListeners;
    private final Set<ExecutorBinding> failureListeners;
    private final Set<ExecutorBinding> impressionListeners;
    private final Set<ExecutorBinding> OooO0o0;
    private final Set<ExecutorBinding> clickListeners;
    private final Set<ExecutorBinding> OooO0oo;
    private final Set<ExecutorBinding> OooOO0;
    private final Set<ExecutorBinding> OooOO0O;
    private final Set<ExecutorBinding> OooOO0o;

    private AdListenerModule(Builder builder) {
        this.OooO = Collections.unmodifiableSet(builder.OooO);
        this.OooO00o = Collections.unmodifiableSet(builder.OooO00o);
        this.OooO0O0 = Collections.unmodifiableSet(builder.OooO0O0);
        this.adListeners = Collections.unmodifiableSet(builder.adListeners);
        this.failureListeners = Collections.unmodifiableSet(builder.failureListeners);
        this.impressionListeners = Collections.unmodifiableSet(builder.impressionListeners);
        this.OooO0o0 = Collections.unmodifiableSet(builder.OooO0o0);
        this.clickListeners = Collections.unmodifiableSet(builder.clickListeners);
        this.OooO0oo = Collections.unmodifiableSet(builder.OooO0oo);
        this.OooOO0 = Collections.unmodifiableSet(builder.OooOO0);
        this.OooOO0O = Collections.unmodifiableSet(builder.OooOO0O);
        this.OooOO0o = Collections.unmodifiableSet(builder.OooOO0o);
    }

    // The ad load outcome sink (ObjectProviderFactory): the outcome is logged; nothing in the first commit
    // reads what a sink records.
    public final app.ads2.SignalSink signalSink(app.ads2.AdSettings settings, app.ads2.SignalSource signalSource) {
        return (config, response, reason, error, durationMs) ->
                app.ads2.AdLog.debug("Ad load finished in " + durationMs + " ms, reason " + reason);
    }

    public final Set OooO() {
        return this.OooO;
    }

    public final Set OooO0O0() {
        return this.OooO0O0;
    }

    public final Set adListeners() {
        return this.adListeners;
    }

    public final Set failureListeners() {
        return this.failureListeners;
    }

    public final Set impressionListeners() {
        return this.impressionListeners;
    }

    public final Set OooO0o0() {
        return this.OooO0o0;
    }

    public final Set clickListeners() {
        return this.clickListeners;
    }

    public final Set OooO0oo() {
        return this.OooO0oo;
    }

    public final Set OooOO0() {
        return this.OooOO0;
    }

    public final Set OooOO0O() {
        return this.OooOO0O;
    }

    public final Set OooOO0o() {
        return this.OooOO0o;
    }

    public final ListenerSet errorCodeListenerSet(Set<ExecutorBinding<ErrorCodeListener>> set) {
        return new ListenerSet(set);
    }

    public static final class Builder {
        private final Set<ExecutorBinding> OooO = new HashSet<>();
        private final Set<ExecutorBinding> OooO00o = new HashSet<>();
        private final Set<ExecutorBinding> OooO0O0 = new HashSet<>();
        private final Set<ExecutorBinding> adListeners = new HashSet<>();
        private final Set<ExecutorBinding> failureListeners = new HashSet<>();
        private final Set<ExecutorBinding> impressionListeners = new HashSet<>();
        private final Set<ExecutorBinding> OooO0o0 = new HashSet<>();
        private final Set<ExecutorBinding> clickListeners = new HashSet<>();
        private final Set<ExecutorBinding> OooO0oo = new HashSet<>();
        private final Set<ExecutorBinding> OooOO0 = new HashSet<>();
        private final Set<ExecutorBinding> OooOO0O = new HashSet<>();
        private final Set<ExecutorBinding> OooOO0o = new HashSet<>();

        public final Builder OooO(Object listener, Executor executor) {
            this.OooO.add(new ExecutorBinding<>(listener, executor));
            return this;
        }

        public final Builder OooO00o(Object listener, Executor executor) {
            this.OooO00o.add(new ExecutorBinding<>(listener, executor));
            return this;
        }

        public final Builder OooO0O0(Object listener, Executor executor) {
            this.OooO0O0.add(new ExecutorBinding<>(listener, executor));
            return this;
        }

        public final Builder addAdListener(Object listener, Executor executor) {
            this.adListeners.add(new ExecutorBinding<>(listener, executor));
            return this;
        }

        public final Builder addFailureListener(Object listener, Executor executor) {
            this.failureListeners.add(new ExecutorBinding<>(listener, executor));
            return this;
        }

        public final Builder addImpressionListener(Object listener, Executor executor) {
            this.impressionListeners.add(new ExecutorBinding<>(listener, executor));
            return this;
        }

        public final Builder OooO0o0(Object listener, Executor executor) {
            this.OooO0o0.add(new ExecutorBinding<>(listener, executor));
            return this;
        }

        public final Builder addClickListener(Object listener, Executor executor) {
            this.clickListeners.add(new ExecutorBinding<>(listener, executor));
            return this;
        }

        public final Builder OooO0oo(Object listener, Executor executor) {
            this.OooO0oo.add(new ExecutorBinding<>(listener, executor));
            return this;
        }

        public final Builder OooOO0O(Object listener, Executor executor) {
            this.OooOO0O.add(new ExecutorBinding<>(listener, executor));
            return this;
        }

        public final Builder OooOO0o(Object listener, Executor executor) {
            this.OooOO0o.add(new ExecutorBinding<>(listener, executor));
            return this;
        }

        public final Builder OooOO0(Object listener) {
            this.OooOO0.add(new ExecutorBinding<>(listener, MoreExecutors.directExecutor()));
            return this;
        }

        public final AdListenerModule build() {
            return new AdListenerModule(this);
        }
    }
}
