/*
 * Persisted tutorial for one site, keyed by a package string. It holds detection pattern strings,
 * an ordered list of TutorialStep entries, a positive button text and a target link.
 * TutorialConfig holds a list of these.
 */
package app.config;

import java.util.List;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class WebsiteTutorial {
    @ColumnName("packageString")
    @Persisted
    private String packageString;
    @Persisted
    @ColumnName("detectPatterns")
    private List<String> detectPatterns;
    @Persisted
    @ColumnName("phoneTutConfigs")
    private List<TutorialStep> phoneTutConfigs;
    @Persisted
    @ColumnName("positiveText")
    private String positiveText;
    @Persisted
    @ColumnName("targetLink")
    private String targetLink;

    public WebsiteTutorial() {
    }

    public List<String> getDetectPatterns() {
        return this.detectPatterns;
    }

    public String getPackageString() {
        return this.packageString;
    }

    /**
     * Returns the live list held by this object, and it may be null when the column was not set.
     */
    public List<TutorialStep> getPhoneTutConfigs() {
        return this.phoneTutConfigs;
    }

    public String getPositiveText() {
        return this.positiveText;
    }

    public String getTargetLink() {
        return this.targetLink;
    }
}
