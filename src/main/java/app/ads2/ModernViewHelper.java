/*
 * View helper for KitKat and later: it reads attachment straight from View.isAttachedToWindow,
 * which needs API 19, and builds layout params that fill the parent in both dimensions.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * {@link BaseViewHelper} for android.os.Build.VERSION_CODES#KITKAT
 * and above.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class ModernViewHelper extends WindowAttachedStorageInfo {
  @Override public final boolean isViewAttached(View view) {
    return view.isAttachedToWindow();
  }

  @Override public final ViewGroup.LayoutParams createLayoutParams() {
    return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
  }
}
