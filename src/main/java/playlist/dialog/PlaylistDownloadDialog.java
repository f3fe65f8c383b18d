/*
 * Shows a dialog where the user picks how many playlist entries to download and which item type.
 * Each choice goes to a presenter that the constructor creates with this object as its view. The
 * presenter drives the dialog back through the view methods: it fills the spinners, title and
 * summary, and posts work through the host. show() displays the dialog, loads the playlist and may
 * warn once about a large playlist. Cancel and dismiss both end in dismissAndRelease, which clears
 * the host and sets the presenter's view to null. After that, getContext returns null and post
 * drops its runnable.
 */
package playlist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.DynamicWidthSpinner;

import java.util.List;

import app.media3.Media;
import app.media3.MediaList;
import app.resources.DialogAction;
import app.resources.InputDialog;
import app.settings3.AppPreferences;
import app.taskmanager.playlist.DownloadPlaylistPresenter;
import app.taskmanager.playlist.DownloadPlaylistView;
import app.file.DocumentFile;

public class PlaylistDownloadDialog implements DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener, View.OnClickListener, PlaylistDownloadView {

    private Host host;
    private TextView titleView;
    private InputDialog dialog;
    private DynamicWidthSpinner countSpinner;
    private DynamicWidthSpinner itemSpinner;
    private TextView infoView;
    private DownloadPlaylistView presenter;

    /**
     * The alert needs more than 100 media: 150 qualifies, exactly 100 does not. The preference
     * flag is stored before the alert is built, so the alert appears at most once while that flag
     * stays set.
     */
    private void showLimitAlert(MediaList buffer, Context context) {
        if(context != null && buffer != null && buffer.getMediaCount() > 100L
                && !AppPreferences.isTaskDone("playlist_download_max_limit_alert_shown")) {
            AppPreferences.setTaskDone("playlist_download_max_limit_alert_shown", true);
            new InputDialog.DialogBuilder(context)
                    .setMessage(R.string.ma)
                    .setPositiveText(R.string.lh)
                    .show();
        }
    }

    public PlaylistDownloadDialog(MediaList buffer, List<Media> items, String playlistName,
                                  String playlistUri, Host host) {

        this.host = host;
        presenter = new DownloadPlaylistPresenter(buffer, items, playlistName, playlistUri, this);

        // Auto-dismiss is off, so a button press does not close the dialog by itself. The positive
        // button asks the presenter to load more, and the negative button leaves closing to the
        // presenter's closeView.
        dialog = new InputDialog.DialogBuilder(host.getContext())
                .setCustomView(R.layout.b3, false)
                .setIconAttribute(R.attr.e_)
                .setPositiveText(R.string.f5)
                .setNegativeText(R.string.cg)
                .setAutoDismiss(false)
                .onPositive(new InputDialog.ButtonCallback() {
                    @Override
                    public void onClick(InputDialog inputDialog, DialogAction dialogButton) {
                        presenter.loadMore();
                    }
                })
                .onNegative(new InputDialog.ButtonCallback() {
                    @Override
                    public void onClick(InputDialog inputDialog, DialogAction dialogButton) {
                        presenter.closeView();
                    }
                })
                .build();

        // Views are looked up only after build(), because they come from the custom layout set on
        // the builder.
        titleView = dialog.findViewById(R.id.te);
        countSpinner = dialog.findViewById(R.id.rx);
        itemSpinner = dialog.findViewById(R.id.v8);
        infoView = dialog.findViewById(R.id.ig);

        // Both listeners lead to dismissAndRelease, so any way the dialog closes releases the host
        // and the presenter's view.
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);

        infoView.setOnClickListener(this);

    }

    @Override
    public void setSummary(String contents) {

        infoView.setText(new DocumentFile(contents).resolve(getContext().getString(R.string.hj),
                getContext().getString(R.string.iy)));
    }

    @Override
    public void post(Runnable runnable) {
        if(host != null) {
            host.post(runnable);
        }
    }

    @Override
    public Host getHost() {
        return host;
    }

    @Override
    public void setItems(String... items) {

        // The spinner position goes to the presenter unchanged as the preferred type index, the
        // same 0-based index that setItemSelection takes.
        itemSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.en,
                R.id.a0f, items));

        itemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                presenter.setPreferredTypeIndex(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                /*Do nothing*/
            }
        });

    }

    @Override
    public void setCountSelection(int itemCount) {
        // Counts are 1-based while spinner positions are 0-based, so a count of 3 selects position
        // 2.
        countSpinner.setSelection(itemCount - 1);
    }

    @Override
    public void setItemSelection(int type) {
        itemSpinner.setSelection(type);
    }

    @Override
    public void setCount(int maxCount) {

        // With a maxCount of 3 the entries are "1", "2" and "3", and selecting position 2 sets a
        // download limit of 3. A maxCount of 0 gives an empty spinner.
        String[] counts = new String[maxCount];
        for(int i = 0; i < counts.length; i++) {
            counts[i] = String.valueOf(i + 1);
        }

        countSpinner.setAdapter(new ArrayAdapter(getContext(),
                R.layout.en, R.id.a0f, counts));

        countSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                presenter.setDownloadLimit(i + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                /*Do nothing*/
            }
        });

    }

    @Override
    public void hide() {
        // Hides only a dialog that is currently showing; otherwise nothing happens.
        Dialog shownDialog = dialog;
        if(shownDialog != null && shownDialog.isShowing()) {
            dialog.hide();
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void dismissAndRelease() {

        // The isShowing check means a repeated call, such as one arriving through onDismiss, does
        // not dismiss a second time.
        Dialog shownDialog = dialog;
        if(shownDialog != null && shownDialog.isShowing()) {
            dialog.dismiss();
        }

        // Once the host is cleared, getContext returns null and post ignores runnables.
        this.host = null;
        presenter.setView(null);
    }

    public void show() {

        if (dialog != null) {
            dialog.show();
        }

        // The limit alert reads the presenter's playlist only after loadPlaylist has run.
        presenter.loadPlaylist();

        showLimitAlert(presenter.getPlaylist(), getContext());

    }

    @Override
    public Context getContext() {
        if(host != null) {
            return host.getContext();
        }

        return null;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dismissAndRelease();
    }

    @Override
    public void onClick(View view) {
        // Only the summary text view registers this listener; tapping it asks the presenter to
        // show its download dialog.
        switch (view.getId()) {

            case R.id.ig:
                presenter.showDownloadDialog();
                break;


        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dismissAndRelease();
    }

    /**
     * Supplies the Context and a way to post work; the dialog drops its reference to the host in
     * dismissAndRelease.
     */
    public interface Host {

        void post(Runnable runnable);

        void dismiss();

        Context getContext();
    }
}
