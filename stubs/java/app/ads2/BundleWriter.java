package app.ads2;

// Stand-in for the ad SDK's signal writer: puts its signal into the request's Bundle or JSON.
public interface BundleWriter<T> {
    void write(T target);
}
