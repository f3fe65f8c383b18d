/*
 * Pairs an HtmlText title with plain text; only the title has a getter.
 */
package ad.model;

public class AdLabel {
    private HtmlText title;
    private String text;

    public AdLabel(HtmlText title, String text) {
        this.title= title;
        this.text= text;
    }

    public HtmlText getTitle() {
        return title;
    }
}
