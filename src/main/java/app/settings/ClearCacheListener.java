/*
 * Multi-choice callback for the list built in SettingsActions.chooseDownloadTypes. It shows each
 * label unchanged. When items are selected, it hands their indices to a ClearCacheTask run inside
 * a BackgroundTask with a progress message.
 */
package app.settings;

import android.content.Context;

import com.dalmera.rubbit.R;

import app.choice.MultiChoiceCallback;
import app.dialog.BackgroundTask;
import app.list.option.Option;

class ClearCacheListener implements MultiChoiceCallback<String> {
    final SettingsActions settingsActions;
    final Context context;
    final Option option;

    ClearCacheListener(SettingsActions settingsActions, Context context, Option option) {
        this.settingsActions = settingsActions;
        this.context = context;
        this.option = option;
    }

    @Override
    public void onItemsSelected(Integer[] items) {
        BackgroundTask<String> task = new BackgroundTask<>();
        task.runTask(context, context.getString(R.string.me),
                new ClearCacheTask(this, items));
    }

    @Override
    public String getLabel(String item) {
        return item;
    }
}
