package app.ads2;

// Stand-in for the ad SDK's builder of an app open ad's components (AdRequestHandler and ServiceFactory2 name it AdSessionFactory, a name the JavaScript engine's factory holds): one AbstractAdSession per mediated ad. Nothing in the first commit implements it.
public abstract class AdSessionBuilder {
    public abstract AbstractAdSession create(AdSettings settings, AdViewHelper listener);
}
