/*
 * When a particular other package is installed, this moves the saved download location away from
 * the default folder, deletes that folder if it holds no visible files, and posts one or two
 * warning dialogs to the main looper. showMaintenanceWarnings drives the whole process. Messages
 * go through postWarningDialog to showWarningDialog, which stores the dialog it builds in the
 * dialog field. The caller then polls that field until the dialog is no longer showing. The
 * location is read and written in the default SharedPreferences under downloadLocationKey.
 */
package ui.warnings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import java.io.File;


import app.extractor.ExtractorPrefs;

import app.text2.StyledTextBuilder;
import app.util2.AppUtils;

public class SamsungMaintenanceWarning {

    /**
     * While the flag under this key reads true, showWarningDialog builds no dialog at all.
     */
    private String           maintenanceShownKey = "task_key_samsung_device_maint_message_shown";
    private AlertDialog      dialog;
    private String           downloadLocationKey = "key_default_download_location";

    /**
     * commit writes synchronously, so the new location is stored before the caller goes on. Its
     * boolean result is not checked.
     */
    private void saveDownloadLocation( Context context, String downloadLocation ) {
        getPreferences( context).edit().putString( downloadLocationKey,
                                                   downloadLocation ).commit();
    }

    private void forceDelete( File file  ) {

        // Children are deleted first because File.delete removes only empty directories. Failed
        // deletes are not reported.
        if ( file.isDirectory() ) {
            for ( File child : file.listFiles() ) {
                forceDelete( child );
            }
        }
        file.delete();
    }

    private void deleteStuff(File file) {
        try {
            // Any exception, including one from a directory whose listing is null, stops the
            // deletion at that point and is ignored.
            forceDelete(file);
        } catch (Exception ignored) {
        }
    }

    private SharedPreferences getPreferences( Context context ) {
        return PreferenceManager.getDefaultSharedPreferences( context );
    }

    private File getDownloadDirectory( Context context ) {
        // When no location is saved, the default is a fixed folder name under the external storage
        // root. showMaintenanceWarnings compares that folder name, lower-cased.
        return new File( getPreferences( context ).getString( downloadLocationKey,
                                                              Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "YVideoDownloader" ) );
    }

    private void showWarningDialog(Context context, CharSequence message )
    {
        try
        {
            // Runs on the main looper thread because it is reached through a posted runnable.
            if( ExtractorPrefs.getFlag( context,
                                        maintenanceShownKey ) == false  )
            {

                dialog = new AlertDialog.Builder( context )
                                        .create();

                dialog.setMessage( message );
                dialog.setTitle( "Important" );
                dialog.setButton( AlertDialog.BUTTON_POSITIVE,
                                  "OK",
                                  new DialogInterface.OnClickListener() {
                                      @Override
                                      public void onClick( DialogInterface dialog,
                                                           int which ) {
                                          dialog.dismiss();
                                      }
                                  } );

                // The message view only exists once the dialog is shown, so findViewById has to
                // come after show(). LinkMovementMethod makes the links that Linkify added to the
                // message respond to taps.
                dialog.show();
                // Touches outside the dialog no longer dismiss it, so OK is the way to close it by
                // touch.
                dialog.setCanceledOnTouchOutside( false );
                TextView message1 = (TextView)dialog.findViewById( android.R.id.message );
                message1.setMovementMethod( LinkMovementMethod.getInstance() );
            }
        }
        catch( Exception e ) {
            // On any failure the stack trace is printed and no dialog appears, which ends the
            // caller's wait loop at once if the field is still null.
            e.printStackTrace();
        }
    }

    private void postWarningDialog(final CharSequence message, final Context context, boolean openSettingsIfAddAdsEnabled, Handler handler )
    {
        // Posting ensures that the dialog is created on the thread of the handler's looper, not on
        // the calling thread.
        handler.post( ()->showWarningDialog( context, message) );
    }

    // Warns when Samsung Device Maintenance is installed and moves the default download location
    public void showMaintenanceWarnings( final Context context )
    {
        // The outer catch ignores any exception, so a failure anywhere ends the method without
        // effect beyond what was already done.
        try
        {
            if (AppUtils.isPackageInstalled(context, "com.samsung.android.lool")) {

                File       downloadDirectory = getDownloadDirectory( context );
                Handler mHandler             = new Handler( Looper.getMainLooper() );

                // The name match ignores case and accepts two names. A folder the user chose under
                // another name skips the move and delete and goes straight to the general warning.
                if( downloadDirectory.getName().toLowerCase().equals("yvideodownloader") ||
                    downloadDirectory.getName().toLowerCase().equals("yvideodownloadertest") )

                {

                    boolean hasFilesInDownloadDirectory= false;
                    boolean isDownloadDirectoryEmpty = false;

                    // If the folder is missing, both flags stay false, so nothing is deleted and
                    // only the general warning follows.
                    if( downloadDirectory.exists() && downloadDirectory.isDirectory() )
                    {
                        File[] files = downloadDirectory.listFiles();

                        // A null listing is treated as empty, which marks the folder as empty and
                        // leads to its deletion.
                        if( files == null ) {
                            files = new File[] {};
                        }

                        for( File file: files )
                        {
                            // Names starting with a dot do not count. A folder holding only
                            // ".nomedia" counts as empty and is deleted together with that file.
                            if( file.exists() && !file.getName().startsWith("."))
                            {
                                hasFilesInDownloadDirectory = true;
                                break;
                            }
                        }

                        isDownloadDirectoryEmpty = !hasFilesInDownloadDirectory;
                    }

                    // The new location is a sibling folder in the same parent as the old one. It
                    // is saved whether or not the old folder had files.
                    saveDownloadLocation( context, new File( downloadDirectory.getParent(), "Rubbit Downloads" ).getAbsolutePath() );

                    // clean up only if there are no files in the directory
                    if( isDownloadDirectoryEmpty == true )
                    {
                        deleteStuff( downloadDirectory );
                        Thread.sleep( 1000 );
                        downloadDirectory.exists();
                    }

                    // The folder-specific warning is only built when visible files remain in the
                    // old folder.
                    if( hasFilesInDownloadDirectory == true )
                    {
                        SpannableStringBuilder spanned = new StyledTextBuilder( context ).createStyle().setTypeface( Typeface.DEFAULT_BOLD).build().append(
                                "Samsung Device Maintenance" ).getStyleBuilder().setTypeface( Typeface.DEFAULT ).build().append(
                                " app is installed on your device. Due to a bug, YVideo Downloader downloads are getting deleted by it during storage cleanup. As a solution we have changed the current download location to \"YVideoDownloaders Downloads\". Your previously downloaded files will still exist in \"YVideoDownloader\" Folder." ).append("\n\n").getStyleBuilder().setTypeface( Typeface.DEFAULT_BOLD ).build().append(
                                "YVideo Downloader DOWNLOADS MAY GET DELETED IF YOU USE STORAGE CLEANUP FEATURE OF DEVICE MAINTENANCE APP." ).getStyleBuilder().setTypeface( Typeface.DEFAULT ).build().append(
                                "\n\n" ).append( "We highly recommend " ).getStyleBuilder().setTypeface( Typeface.DEFAULT_BOLD ).build().append(
                                "NOT TO USE STORAGE CLEANUP FEATURE" ).getStyleBuilder().setTypeface( Typeface.DEFAULT).build().append(
                                " of Device Maintenance app. You can further read about this issue over here -> " ).append("https://bit.ly/2Lia6JA" )
                                                        .getText();

                        // Linkify turns web addresses in the text into URL spans, which
                        // showWarningDialog makes tappable.
                        Linkify.addLinks( spanned, Linkify.WEB_URLS );

                        postWarningDialog( spanned,
                                           context,
                                           false,
                                           mHandler);

                    }
                }

                // The general warning is posted whenever the package is installed. It is queued
                // after any folder-specific one on the same looper, so its dialog replaces the
                // folder-specific one in the field that the wait loop watches.
                SpannableStringBuilder spanned = new StyledTextBuilder( context ).createStyle().setTypeface( Typeface.DEFAULT_BOLD).build().append(
                        "Samsung Device Maintenance" ).getStyleBuilder().setTypeface( Typeface.DEFAULT ).build().append(
                        " app is installed on your device. Since its update on \"23 Apr 2018\" the app has started deleting music and video files during Storage Cleanup." ).append("\n\n").getStyleBuilder().setTypeface( Typeface.DEFAULT_BOLD ).build().append(
                        "YVideo Downloader DOWNLOADS MAY GET DELETED IF YOU USE STORAGE CLEANUP FEATURE OF DEVICE MAINTENANCE APP." ).getStyleBuilder().setTypeface( Typeface.DEFAULT ).build().append(
                        "\n\n" ).append("You can further read about this issue over here -> " ).append("https://bit.ly/2Lia6JA" )
                                                    .getText();

                Linkify.addLinks( spanned, Linkify.WEB_URLS );

                postWarningDialog( spanned,
                                   context,
                                   false,
                                   mHandler);

                try
                {
                    // The pause gives the posted runnable time to create the dialog. Without it
                    // the field could still be null and the loop below would end at once.
                    Thread.sleep( 500 );
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // wait until the dialog is dismissed
                while( true ) {
                    // Polls every 300 ms until the field is null or its dialog has been dismissed.
                    // This blocks the calling thread for that whole time.
                    if( dialog != null && dialog.isShowing() ) {
                        try {
                            Thread.sleep( 300 );
                        } catch( Exception e ) {
                            try {
                                e.printStackTrace();
                            } catch( Exception e2 ){
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        catch( Exception e ) {
        }
    }


}
