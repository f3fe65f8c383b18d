package app.ads2;

// Stand-in for the ad SDK's custom template native ad: what
// NativeAdController hands the custom template listener; its implementation is not in the first commit.
public abstract class TemplateAdHolder extends NativeCustomTemplateAdStub {
}
