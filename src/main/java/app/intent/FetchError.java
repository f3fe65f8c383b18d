/*
 * Classifies a plugin fetch failure by an integer code and turns it into a title and message from
 * string resources. Codes 1 to 3 each have their own title and message. CACHE_EMPTY and any
 * unknown code fall back to R.string.b4 for both.
 */
package app.intent;

import android.content.Context;
import android.text.TextUtils;

import com.dalmera.rubbit.R;

public class FetchError {

    public final static int NO_INTERNET             = 1;
    public final static int SCRIPT_INVALID          = 2;
    public final static int SCRIPT_NOT_FOUND        = 3;
    public final static int CACHE_EMPTY             = 4;

    private String message;
    private int errorType;

    public FetchError(int errorType) {
        this.errorType = errorType;
    }

    public String getMessage(Context context) {
        if (!TextUtils.isEmpty(message))
            return message;

        int stringRes = -1;
        switch (errorType) {
            case NO_INTERNET: {
                stringRes = R.string.b4;
                break;
            }
            case SCRIPT_INVALID:
                stringRes = R.string.b5;
                break;
            case SCRIPT_NOT_FOUND:
                stringRes = R.string.b6;
                break;
            default:
                stringRes = -1;
        }

        // For example, CACHE_EMPTY (4) reaches the default branch, which leaves stringRes at -1,
        // so the method returns R.string.b4, the same text NO_INTERNET gets.
        if (stringRes == -1)
            return context.getString(R.string.b4);

        return context.getString(stringRes);
    }

    public int getErrorType() {
        return errorType;
    }

    public String getTitle(Context context) {

        int string = -1;
        switch (errorType) {
            case NO_INTERNET:
                string = R.string.kp;
                break;
            case SCRIPT_INVALID:
                string = R.string.pt;
                break;
            case SCRIPT_NOT_FOUND:
                string = R.string.dx;
                break;
            default:
                string = -1;
        }

        // The fallback is the same resource getMessage uses, so an unmapped code shows identical
        // title and message text.
        if (string == -1)
            return context.getString(R.string.b4);

        return context.getString(string);
    }
}
