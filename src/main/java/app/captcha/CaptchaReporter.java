/*
 * Takes a context, an event name and text from CaptchaDialog's Done button.
 */
package app.captcha;

import android.content.Context;

public class CaptchaReporter {

    public static void reportEvent(Context context, String event, String content) {
    }

}
