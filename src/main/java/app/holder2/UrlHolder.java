/*
 * Wraps one SiteConfig given at construction and returns it through a getter.
 */
package app.holder2;

import app.extractor3.SiteConfig;

public class UrlHolder {
    private SiteConfig payload;
    public UrlHolder(SiteConfig site) {
        this.payload = site;
    }

    public SiteConfig getPayload() {
        return payload;
    }
}
