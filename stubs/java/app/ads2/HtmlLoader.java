package app.ads2;

// Stand-in for the ad SDK's rewarded ad creator (a remote creator of the ads dynamite
// module), one of the eight creators GlobalServices hands BannerLoader. Nothing in this copy asks
// it for anything.
public class HtmlLoader {
}
