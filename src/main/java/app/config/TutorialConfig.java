/*
 * Persisted wrapper around a list of WebsiteTutorial entries, read from the websitePhoneTutConfigs
 * column; the getter returns the list itself.
 */
package app.config;

import java.util.List;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class TutorialConfig {

    public TutorialConfig() {
    }

    @ColumnName("websitePhoneTutConfigs")
    @Persisted
    private List<WebsiteTutorial> websitePhoneTutConfigs;


    public List<WebsiteTutorial> getWebsitePhoneTutConfigs() {
        return websitePhoneTutConfigs;
    }
}
