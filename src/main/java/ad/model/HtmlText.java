/*
 * Wraps a string that converts to a Spanned, parsed as HTML only when the flag is set.
 */
package ad.model;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class HtmlText {
    private String text;
    private boolean html;

    /**
     * Plain text, not parsed as HTML.
     */
    public HtmlText(String text) {
        this(text, false);
    }

    public HtmlText(String text, boolean html) {
        this.text= text;
        this.html= html;
    }

    public Spanned toSpanned() {
        // Null or empty text yields null, not an empty Spanned.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        return html ? Html.fromHtml(text) : new SpannableString(text);
    }
}
