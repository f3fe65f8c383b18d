/*
 * Sends account settings to a check request and turns a failed outcome into a label string, or
 * returns null when the check passes.
 */
package app.settings;

import android.content.Context;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;
import com.dalmera.rubbit.R;

import api.account.AccountSettings;

import app.check.YoutubeCheckResult;

import app.clip.CrashReporter;

import app.intent2.YtApiTask;

import org.json.JSONObject;

public class SettingsSummary {

  private String getLabel(Context context, int type, int state) {

    // Example: type 2 with state 1 gives ly, with state 3 gives gb; states outside 1 to 3 give
    // null.
    switch (state) {
      case 3:
        return context.getString(type == 1 ? R.string.kp : R.string.gb);
      case 2:
        return context.getString(type == 1 ? R.string.kp : R.string.gb);

      case 1:
        return context.getString(
                type == 1 ? R.string.kr : (type == 2 ? R.string.ly : R.string.gb));

      default:
        break;
    }

    return null;
  }


  public String buildSummary(Context context, AccountSettings settings, int type) {
    JSONObject object = new JSONObject();
    JSONObject parent = new JSONObject();

    // If serialization fails, the error is only reported and the request is still sent, possibly
    // without ytPrefs.
    try {
      settings.toJson(object);
      parent.put("ytPrefs", object);

    } catch (Exception e) {
      CrashReporter.reportError(e);
    }

    YtApiTask.ApiParams params = new YtApiTask.ApiParams(1, parent);
    JSONObject json = new YtApiTask(context, params).executeSync();

    int state;

    // No response maps to state 2; otherwise the result's error code becomes the state.
    if (json == null) {
      state = 2;
    } else {
      TaskResult result = YoutubeCheckResult.fromJson(json);

      if (result.getStatus()) {
        return null;
      }

      state = (int) result.getError();
    }

    return getLabel(context, type, state);
  }

}
