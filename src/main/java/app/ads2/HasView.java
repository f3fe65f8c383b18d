/*
 * Single-method contract for objects that can hand back an Android View.
 */
package app.ads2;

import android.view.View;

public interface HasView {
  View getView();
}
