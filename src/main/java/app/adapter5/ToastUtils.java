/*
 * Shows toasts through one statically held Toast, so a new message replaces the text of the
 * current toast instead of stacking another. If a resource lookup throws, the resource id
 * overloads show the id's digits instead.
 */
package app.adapter5;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {


    /**
     * Built from the application context on first use and reused; lastMessage tracks the text it
     * currently holds.
     */
    private static Toast toast;
    private static String lastMessage;

    public static void showLong(Context context, int resId) {
        String message;
        try {
            message = context.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
            message = "" + resId;
        }
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, int resId) {
        String message;
        try {
            message = context.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
            message = "" + resId;
        }

        show(context, message, Toast.LENGTH_SHORT);

    }

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String message, int duration) {

        if (context != null) {

            // A null message shows the literal text "null".
            if (message == null)
                message = "null";

            // Duration applies only when the toast is first created; later calls keep that
            // duration and change the text only when it differs.
            if (toast == null) {
                lastMessage = message;
                toast = Toast.makeText(context.getApplicationContext(), lastMessage, duration);
            } else {
                if (!message.equals(lastMessage)) {
                    lastMessage = message;
                    toast.setText(message);
                }
            }

            toast.show();
        }
    }

}
