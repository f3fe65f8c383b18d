package com.dalmera.rubbit.models;

import app.persistence.ColumnName;
import app.persistence.Persisted;

/**
 * A link pattern from the site config, with the URL template that builds the canonical link from
 * the id the pattern captures.
 */
public class TemplatePattern {
    @Persisted
    @ColumnName("pattern")
    private String pattern;
    @Persisted
    @ColumnName("templateUrl")
    private String templateUrl;

    public TemplatePattern(TemplatePattern source) {
        this.pattern = source.pattern;
        this.templateUrl = source.templateUrl;
    }

    public String getPattern() {
        return pattern;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }
}
