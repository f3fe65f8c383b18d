package app.file;

import app.error.ActivityResultException;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Handles the tree-picker request. The URI it grants is stored in default SharedPreferences under
 * a caller-chosen key or the default key.
 */
public class SafPermissionManager
{
    private Runnable pendingCallback;

    /**
     * Returns the last non-empty custom key stored by onActivityResult, or the default key name.
     */
    protected static String getSavedUriKey(Context c)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        return sp.getString("android_file_key_custom_key", "android_file_saf_permission_key");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent resultData, String uriKey)
            throws ActivityResultException
    {
        // Must match the request code used in requestPermission. Results for other codes are
        // ignored.
        if (requestCode == 3157)
        {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            // The previous URI is read before it can be overwritten.
            String savedUriString = sp.getString(resolveKey(uriKey), null);
            Uri savedUri = savedUriString != null ? Uri.parse(savedUriString) : null;
            Uri uri = null;
            if (resultCode == Activity.RESULT_OK)
            {
                uri = resultData.getData();
                if (uri != null)
                {
                    // commit writes synchronously, so the value is stored before the permission is
                    // taken.
                    sp.edit().putString(resolveKey(uriKey), uri.toString()).commit();
                }
                // Only a non-empty key is remembered, so getSavedUriKey otherwise keeps returning
                // the default.
                if (!TextUtils.isEmpty(uriKey))
                {
                    sp.edit().putString("android_file_key_custom_key", uriKey).commit();
                }
            }
            if (resultCode == Activity.RESULT_OK)
            {
                ContentResolver resolver = activity.getContentResolver();
                // Only the read and write grant bits from the result are persisted, which keeps
                // access across restarts.
                try
                {
                    resolver.takePersistableUriPermission(uri, resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                }
                catch (SecurityException e)
                {
                    if (savedUri != null)
                    {
                        sp.edit().putString(resolveKey(uriKey), savedUri.toString()).commit();
                    }
                    else
                    {
                        sp.edit().remove(resolveKey(uriKey)).commit();
                    }
                    throw e;
                }
                if (pendingCallback != null)
                {
                    // The callback is not cleared, so it runs again on any later OK result.
                    pendingCallback.run();
                }
            }
            else
            {
                if (uri != null)
                {
                    sp.edit().putString(resolveKey(uriKey), savedUri.toString()).commit();
                }
                // Any non-OK result, including cancellation, throws with the result code in the
                // message.
                throw new ActivityResultException("responseCode of result for saf request is not RESULT_OK. Its value is " + String.valueOf(resultCode));
            }
        }
    }

    /**
     * ACTION_OPEN_DOCUMENT_TREE needs API 21. Only one callback is kept, so a new request replaces
     * the earlier one.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void requestPermission(Activity activity, Runnable callback)
    {
        pendingCallback = callback;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        activity.startActivityForResult(intent, 3157);
    }

    private String resolveKey(String uriKey)
    {
        // A null or empty key maps to the default key.
        return TextUtils.isEmpty(uriKey) ? "android_file_saf_permission_key" : uriKey;
    }
}
