/*
 * Persisted description of a dialog. It has up to three buttons (positive, negative, neutral),
 * each with a show flag, text, call-to-action string and color. It also holds a title, subtext,
 * and image url with aspect ratio, plus a version number and blocker and ignored flags. The class
 * declares only getters, so values are set through the persistence mapping.
 */
package app.extractor3;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class DialogConfig {

    /**
     * Version is an int here, whereas ExtractorPlugin stores its version as a String, so the two
     * cannot be compared the same way.
     */
    @ColumnName("version")
    @Persisted
    private int version;
    @Persisted
    @ColumnName("showPositiveButton")
    private boolean showPositiveButton;
    @Persisted
    @ColumnName("showNegativeButton")
    private boolean showNegativeButton;
    @Persisted
    @ColumnName("showNeutralButton")
    private boolean showNeutralButton;
    /**
     * Because the field itself is named isBlocker, its getter is isBlocker() rather than
     * isIsBlocker(), and the column name is "isBlocker" as well.
     */
    @ColumnName("isBlocker")
    @Persisted
    private boolean isBlocker;
    @ColumnName("ignored")
    @Persisted
    private boolean ignored;
    @ColumnName("title")
    @Persisted
    private String title;
    @Persisted
    @ColumnName("subText")
    private String subText;
    @ColumnName("imageUrl")
    @Persisted
    private String imageUrl;
    /**
     * A float that stays 0 when no value was persisted, so any code using it as a ratio gets 0
     * rather than a usable shape.
     */
    @Persisted
    @ColumnName("imageAspectRatio")
    private float imageAspectRatio;
    @Persisted
    @ColumnName("positiveText")
    private String positiveText;
    @Persisted
    @ColumnName("positiveCallToAction")
    private String positiveCallToAction;
    @Persisted
    @ColumnName("negativeText")
    private String negativeText;
    @Persisted
    @ColumnName("negativeCallToAction")
    private String negativeCallToAction;
    @Persisted
    @ColumnName("neutralText")
    private String neutralText;
    @Persisted
    @ColumnName("negativeButtonColor")
    private String negativeButtonColor;
    @Persisted
    @ColumnName("positiveButtonColor")
    private String positiveButtonColor;
    @Persisted
    @ColumnName("neutralCallToAction")
    private String neutralCallToAction;
    @Persisted
    @ColumnName("neutralButtonColor")
    private String neutralButtonColor;

    /**
     * The no-argument constructor leaves every String null, every boolean false and the numbers 0
     * until the fields are filled.
     */
    public DialogConfig() {
    }

    public String getNegativeCallToAction() {
        return this.negativeCallToAction;
    }

    public String getNegativeButtonColor() {
        return this.negativeButtonColor;
    }

    public String getNegativeText() {
        return this.negativeText;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public float getImageAspectRatio() {
        return this.imageAspectRatio;
    }

    public String getNeutralCallToAction() {
        return this.neutralCallToAction;
    }

    public String getNeutralText() {
        return this.neutralText;
    }

    public String getPositiveCallToAction() {
        return this.positiveCallToAction;
    }

    public String getPositiveButtonColor() {
        return this.positiveButtonColor;
    }

    public String getNeutralButtonColor() {
        return this.neutralButtonColor;
    }

    public String getPositiveText() {
        return this.positiveText;
    }

    public String getSubText() {
        return this.subText;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isBlocker() {
        return this.isBlocker;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isIgnored() {
        return this.ignored;
    }

    /**
     * The show flags are independent of the texts: a button can be flagged visible while its text
     * getter returns null.
     */
    public boolean isShowNegativeButton() {
        return this.showNegativeButton;
    }

    public boolean isShowPositiveButton() {
        return this.showPositiveButton;
    }

    public boolean isShowNeutralButton() {
        return this.showNeutralButton;
    }
}
