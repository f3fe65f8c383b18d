package app.ads2;

// Stand-in for the ad SDK's banner component builder: builds the components
// of one HTML banner from its settings and its view module. Nothing in the first commit implements it.
public interface BannerComponentBuilder {
    BannerComponent build(AdSettings settings, ViewHolderBundle views);
}
