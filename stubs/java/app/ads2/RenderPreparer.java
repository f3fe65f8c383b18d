package app.ads2;

// Stand-in for the ad SDK's step before rendering: CachedFetcher runs the server answer through it before the render config loader.
public interface RenderPreparer extends Interceptor<FieldPair, FieldPair> {
}
