package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

// Stand-in for the ad SDK's JavaScript function call on a shared engine: the engine future, the function's name and the marshallers it is made from.
public final class LazyRequest<I, O> {
    private final ListenableFuture<EventChannel> engine;
    private final String name;
    private final JsonConverter<I> converter;
    final JsonParser<O> parser;

    public LazyRequest(ListenableFuture<EventChannel> engine, String name, JsonConverter<I> converter, JsonParser<O> parser) {
        this.engine = engine;
        this.name = name;
        this.converter = converter;
        this.parser = parser;
    }
}
