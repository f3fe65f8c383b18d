/*
 * Declares the calls that gather click signals. recordTouch feeds motion events in and may fail
 * with ErrorCodeException2. The three getSignals variants build a signal string from a context and
 * a string, and two of them also take a view and an activity.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface ClickSignalProvider {

  String getSignals(Context context, String str);

  void recordTouch(String str, MotionEvent motionEvent) throws ErrorCodeException2;

  String getSignalsWithActivity(
      Context context, String str, View view, Activity activity);

  String getSignalsWithView(
      Context context,
      String str,
      String str2,
      View view,
      Activity activity);
}
