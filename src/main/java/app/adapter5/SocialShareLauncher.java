/*
 * Opens a social profile or page for a named platform. platformFor maps names case-insensitively
 * to a code from 0 to 4, with 4 for null or unknown names. For a known platform with isPackage
 * set, share asks PackageManager whether that platform's app package is installed. It opens
 * packageLink if the package is installed and baseLink if not, using the NEW_TASK and CLEAR_TASK
 * flags. Without isPackage, or for an unknown name, baseLink goes to AppUtils.openUrl.
 */
package app.adapter5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import app.util2.AppUtils;

public class SocialShareLauncher {


    /**
     * For example "FB" gives 0, "Insta" 1, "twitter" 2, "googleplus" 3, and null or any other
     * string 4.
     */
    private int platformFor(String x) {
        if (x == null)
            return 4;
        else if (x.equalsIgnoreCase("facebook") || x.equalsIgnoreCase("fb"))
            return 0;
        else if (x.equalsIgnoreCase("instagram") || x.equalsIgnoreCase("insta"))
            return 1;
        else if (x.equalsIgnoreCase("twitter"))
            return 2;
        else if (x.equalsIgnoreCase("google") || x.equalsIgnoreCase("googleplus"))
            return 3;

        return 4;
    }


    private void openLink(Context ctx, String url) {
        AppUtils.openUrl(url, ctx);
    }

    public void share(Context context, String platform, boolean isPackage, String
            baseLink, String packageLink) {

        int ident = platformFor(platform);

        // Code 4 skips the app checks and passes baseLink straight to openUrl.
        if (ident != 4) {

            if (ident == 0) {

                if (isPackage) {

                    Intent i;
                    try {
                        // getPackageInfo throws NameNotFoundException for a missing package; the
                        // catch turns that, or any other failure here, into the baseLink fallback.
                        context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse(packageLink));
                    } catch (Exception e) {
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse(baseLink));
                    }

                    // NEW_TASK allows starting from a non-activity context; with CLEAR_TASK, the
                    // task the link opens in is cleared first.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);

                } else {
                    openLink(context, baseLink);
                }

            } else if (ident == 1) {

                // Same installed-app check and fallback as code 0, with this platform's package.
                if (isPackage) {

                    Intent i;
                    try {
                        context.getPackageManager().getPackageInfo("com.instagram.android", 0);
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse(packageLink));
                    } catch (Exception e) {
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse(baseLink));
                    }

                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);

                } else {
                    openLink(context, baseLink);
                }

            } else if (ident == 2) {

                // Same installed-app check and fallback as code 0, with this platform's package.
                if (isPackage) {

                    Intent i;
                    try {
                        context.getPackageManager().getPackageInfo("com.twitter.android", 0);
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse(packageLink));
                    } catch (Exception e) {
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse(baseLink));
                    }

                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);

                } else {
                    openLink(context, baseLink);
                }

            } else if (ident == 3) {

                // Same installed-app check and fallback as code 0, with this platform's package.
                if (isPackage) {

                    Intent i;
                    try {
                        context.getPackageManager().getPackageInfo("com.google.android.apps.plus", 0);
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse(packageLink));
                    } catch (Exception e) {
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse(baseLink));
                    }

                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);

                } else {
                    openLink(context, baseLink);
                }

            }

        } else {
            openLink(context, baseLink);
        }

    }


}
