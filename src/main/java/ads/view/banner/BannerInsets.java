package ads.view.banner;

/**
 * Insets of a banner slot, held by a placement config; nothing reads them yet.
 */
public class BannerInsets {
}
