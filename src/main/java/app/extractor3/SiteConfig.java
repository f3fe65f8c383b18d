/*
 * Persisted description of one site: identity and display text, urls and icons, a host pattern,
 * media pattern arrays, TemplatePattern lists for media lists and uploaders, an age limit, an
 * execution order and several flags. The copy constructor builds new arrays and lists, so a copy
 * can be changed, for example through setHomePageUrl, without touching its source. Only
 * homePageUrl has a setter.
 */
package app.extractor3;

import com.dalmera.rubbit.models.TemplatePattern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class SiteConfig {
    /**
     * The field is siteId but its column is "id".
     */
    @Persisted
    @ColumnName("id")
    private String siteId;
    @ColumnName("displayName")
    @Persisted
    private String displayName;
    @Persisted
    @ColumnName("homePageUrl")
    private String homePageUrl;
    @Persisted
    @ColumnName("siteUrl")
    private String siteUrl;
    @Persisted
    @ColumnName("hostPattern")
    private String hostPattern;
    @Persisted
    @ColumnName("mediaPatterns")
    private String[] mediaPatterns;
    @Persisted
    @ColumnName("validMediaLists")
    private List<TemplatePattern> validMediaLists;
    @Persisted
    @ColumnName("validUploaders")
    private List<TemplatePattern> validUploaders;
    @Persisted
    @ColumnName("visibleByDefault")
    private boolean visibleByDefault;
    @ColumnName("displayable")
    @Persisted
    private boolean displayable;
    @Persisted
    @ColumnName("iconUrl")
    private String iconUrl;
    @Persisted
    @ColumnName("favIconUrl")
    private String favIconUrl;
    @ColumnName("primaryIconColor")
    @Persisted
    private String primaryIconColor;
    @ColumnName("ageLimit")
    @Persisted
    private int ageLimit;
    @ColumnName("orderOfExecution")
    @Persisted
    private String[] orderOfExecution;
    @Persisted
    @ColumnName("category")
    private String category;
    @Persisted
    @ColumnName("siteDescription")
    private String siteDescription;
    @Persisted
    @ColumnName("runMediaDetector")
    private boolean runMediaDetector;

    public SiteConfig() {
    }

    /**
     * Scalars and Strings are assigned directly, which is fine because Strings are immutable.
     * Arrays are copied with Arrays.copyOf and lists are rebuilt element by element, so the new
     * object shares no array or list with the source. A null array or list in the source stays
     * null in the copy rather than becoming empty. A null argument throws NullPointerException on
     * the first getter call.
     */
    public SiteConfig(SiteConfig siteConfig) {
        this.siteId = siteConfig.getSiteId();
        this.displayName = siteConfig.getDisplayName();
        this.homePageUrl = siteConfig.getHomePageUrl();
        this.siteUrl = siteConfig.getSiteUrl();
        this.hostPattern = siteConfig.getHostPattern();
        if(siteConfig.getMediaPatterns() != null) {
            // Arrays.copyOf with the source length yields a same-size shallow copy: for ["a","b"]
            // the copy is a new 2-element array holding the same two strings.
            this.mediaPatterns = Arrays.copyOf(siteConfig.getMediaPatterns(), siteConfig.getMediaPatterns().length);
        }

        if(siteConfig.getValidMediaLists() != null) {
            // A fresh ArrayList is built even when the source list is empty, so an empty source
            // gives an empty copy, not null.
            this.validMediaLists = new ArrayList<>();

            for (TemplatePattern templatePattern : siteConfig.getValidMediaLists()) {
                // Each element goes through the TemplatePattern copy constructor, so the new list
                // holds new TemplatePattern objects in source order.
                this.validMediaLists.add(new TemplatePattern(templatePattern));
            }
        }

        if(siteConfig.getValidUploaders() != null) {
            this.validUploaders = new ArrayList<>();

            for (TemplatePattern templateSpec : siteConfig.getValidUploaders()) {
                this.validUploaders.add(new TemplatePattern(templateSpec));
            }
        }

        this.visibleByDefault = siteConfig.isVisibleByDefault();
        this.displayable = siteConfig.isDisplayable();
        this.iconUrl =siteConfig.getIconUrl();
        this.favIconUrl =siteConfig.getFavIconUrl();
        this.primaryIconColor = siteConfig.getPrimaryIconColor();
        this.ageLimit = siteConfig.getAgeLimit();
        if(siteConfig.getOrderOfExecution() != null) {
            this.orderOfExecution = Arrays.copyOf(siteConfig.getOrderOfExecution(), siteConfig.getOrderOfExecution().length);
        }
        this.category = siteConfig.getCategory();
        this.siteDescription = siteConfig.getSiteDescription();
        this.runMediaDetector = siteConfig.isRunMediaDetector();
    }

    /**
     * Returns the internal array itself; only the copy constructor makes copies.
     */
    public String[] getMediaPatterns() {
        return mediaPatterns;
    }

    public int getAgeLimit() {
        return this.ageLimit;
    }

    public String getCategory() {
        return this.category;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getFavIconUrl() {
        return this.favIconUrl;
    }

    public String getHostPattern() {
        return this.hostPattern;
    }

    public String getHomePageUrl() {
        return this.homePageUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public String[] getOrderOfExecution() {
        return this.orderOfExecution;
    }

    public String getPrimaryIconColor() {
        return this.primaryIconColor;
    }

    public String getSiteDescription() {
        return this.siteDescription;
    }

    public List<TemplatePattern> getValidMediaLists() {
        return this.validMediaLists;
    }

    public String getSiteUrl() {
        return this.siteUrl;
    }

    public List<TemplatePattern> getValidUploaders() {
        return this.validUploaders;
    }

    public boolean isDisplayable() {
        return this.displayable;
    }

    public boolean isVisibleByDefault() {
        return this.visibleByDefault;
    }

    public boolean isRunMediaDetector() {
        return runMediaDetector;
    }

    /**
     * This is the only mutator, and calling it on a copy leaves the source SiteConfig untouched.
     */
    public void setHomePageUrl(String str) {
        this.homePageUrl = str;
    }
}
