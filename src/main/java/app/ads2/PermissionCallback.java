/*
 * Callback for a permission request, with a granted path and a cancel path.
 */
package app.ads2;

import android.content.Context;

import java.util.List;

public interface PermissionCallback {
  void onGranted(Context context, List<String> list);

  void onCancel();
}
