/*
 * A lazily created single instance that holds a click listener and a dialog reference. The
 * listener opens the store page through PlayStoreOpener with a campaign argument and then
 * dismisses the held dialog on the main looper's handler.
 */
package ui.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.playstore.PlayStoreOpener;

public class AdRemovalPrompt {


    private Handler handler = new Handler( Looper.getMainLooper() );
    private Dialog  dialog;

    private View.OnClickListener removeAdClickListener = new View.OnClickListener() {
        @Override
        public void onClick( View view ) {


            PlayStoreOpener.openPlayStore( view.getContext(),
                                           "utm_source%3DRemoveAd" );
            dismissDialog();

        }
    };

    private void dismissDialog()
    {
        // The dialog is only dismissed if it is showing. If dismiss throws, the reference is
        // dropped so later calls skip it.
        if( dialog != null && dialog.isShowing() ) {
            try {
                dialog.dismiss();
            } catch( Exception e ) {
                dialog = null;
            }
        }
    };


    public boolean shouldShow( Context context )
    {
        // Returns true for any context.
        return true;
    }

    private static AdRemovalPrompt instance;

    public static AdRemovalPrompt getInstance()
    {
        // The instance is created on the first call and the same one is returned afterwards.
        if( instance == null ) {
            instance = new AdRemovalPrompt();
        }

        return instance;
    }
}
