/*
 * Supplies a conditional URL transform for the site registered as "Youtube". Its host and media
 * patterns are looked up in the site repository on every call and are null when no such site
 * exists.
 */
package app.youtube;

import okhttp3.HttpUrl;

import app.extractor3.SiteConfig;

import app.services.SiteRepository;

import app.transform.ConditionalTransform;

public class YoutubeEmbedSource extends ConditionalTransform {

    @Override
    protected String getPattern() {
        SiteConfig website = SiteRepository.getInstance().getSiteById("Youtube");
        return website!=null?website.getHostPattern():null;
    }

    @Override
    protected String[] getPatterns() {
        SiteConfig website = SiteRepository.getInstance().getSiteById("Youtube");
        return website!=null?website.getMediaPatterns():null;
    }

    @Override
    protected String getReplacement(String url) {
        // Expects an http or https URL, since HttpUrl.parse returns null otherwise. Any existing
        // autoplay values are replaced, so autoplay=1 becomes autoplay=0.
        return HttpUrl.parse(url)
                .newBuilder()
                .setQueryParameter("autoplay", "0")
                .build()
                .toString();
    }
}
