/*
 * Holds one string; the config task stores the scraped page text here.
 */
package app.youtube.config;

public class ConfigValue {
    private String value;

    public ConfigValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
