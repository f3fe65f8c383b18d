/*
 * Persisted description of one tutorial step: text content and title, a color string, an image
 * link and a float array tap target.
 */
package app.config;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class TutorialStep {
    @ColumnName("content")
    @Persisted
    private String content;
    @Persisted
    @ColumnName("title")
    private String title;
    @ColumnName("color")
    @Persisted
    private String color;
    @Persisted
    @ColumnName("tapTarget")
    private float[] tapTarget;
    @Persisted
    @ColumnName("imageLink")
    private String imageLink;

    public TutorialStep() {
    }

    public String getColor() {
        return this.color;
    }

    public String getContent() {
        return this.content;
    }

    public String getImageLink() {
        return this.imageLink;
    }

    /**
     * Returns the stored array, not a copy, so edits made by callers change this step.
     */
    public float[] getTapTarget() {
        return this.tapTarget;
    }

    public String getTitle() {
        return this.title;
    }
}
