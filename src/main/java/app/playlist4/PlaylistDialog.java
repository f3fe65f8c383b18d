/*
 * Shows a dialog that lets the user add one video to existing playlists, remove it from them, or
 * create a new playlist that holds it. show stores the video id and options, builds the dialog,
 * then calls setupViews, which adds one checkbox row per playlist option and wires the
 * create-playlist form. The dialog must exist before setupViews, because every view is looked up
 * in its content view. Toggling a row sends an add or remove action through a shared
 * ActionHandler, and the checkbox shows the new state only after success. Confirming validates the
 * name and sends a create action that dismisses the dialog on success.
 */
package app.playlist4;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.DynamicWidthSpinner;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Collections;
import java.util.List;

import app.adapter5.ActionHandler;
import app.adapter5.MediaContent;
import app.adapter5.ScreenInfo;
import app.clip.WidthMeasuringAdapter;
import app.main.contract.MainView;
import app.playlist.model.PlaylistAddOptions;
import app.playlist.model.PlaylistInfo;
import app.playlist.model.VideoPlaylistPair;
import app.playlist.model.VideoPlaylistRef;
import app.resources.DialogAction;
import app.resources.InputDialog;
import app.service.option.ServiceOption;
import app.util2.AppUtils.DisplayUtils;
import named.regex.NamedPattern;
import theming.ThemeUtils;
import theming.TintUtils;
import youtube.parser.YoutubeParser;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class PlaylistDialog {

    /**
     * Playlist options, one row per entry; show assigns them before setupViews iterates them.
     */
    private List<PlaylistAddOptions.PlaylistOption> items;
    /**
     * Create-form settings: visibility entries, name regexp, its error message and the maximum
     * name length.
     */
    private PlaylistAddOptions.CreatePlaylistForm playlistInfo;
    private ActionHandler loader;
    /**
     * Cached view holder, filled in setupViews and read again by createPlaylist.
     */
    private PlaylistViews views;
    private String videoId;
    /**
     * The activity passed to show; every callback casts it to MainView, so it must implement that
     * interface.
     */
    private Context context;
    private InputDialog dialog;

    /**
     * Runs an add or remove request for one row. Both outcomes show the checkbox again and hide
     * the spinner. Only success changes the checked state: unchecked when isRemove is set, checked
     * otherwise.
     */
    private void runRequest(ServiceOption request, CheckBox checkBox, ProgressBar progressBar, boolean isRemove) {
        loader.execute(request,
                dialog.getContext(),
                new ActionHandler.ActionCallback() {
                    @Override
                    public void post(Runnable fun) {
                        // Callbacks are posted to the dialog's content view, so UI changes run on
                        // that view's thread.
                        dialog.getContentView().post(fun);
                    }

                    @Override
                    public void onSuccess() {
                        // setChecked runs while the checkbox is still GONE, so the row's listener
                        // returns early and sends no second request.
                        if (isRemove) {
                            checkBox.setChecked(false);
                        } else {
                            checkBox.setChecked(true);
                        }
                        checkBox.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        checkBox.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public MainView getMainView() {
                        return ((MainView) context);
                    }
                });
    }

    /**
     * Nothing is sent while the trimmed name is empty, which sets an error, or while the name
     * layout still shows the regexp error set by the text watcher.
     */
    private void createPlaylist() {
        String name = views.nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            views.nameLayout.setError(context.getString(R.string.ir));
            return;
        } else if (views.nameLayout.isErrorEnabled()) {
            return;
        }

        // The selected spinner entry supplies the privacy, and the new playlist starts with just
        // this video.
        PlaylistAddOptions.CreatePlaylistForm.FormEntry item = (PlaylistAddOptions.CreatePlaylistForm.FormEntry) views.visibilitySpinner.getSelectedItem();
        PlaylistInfo info = new PlaylistInfo(name,
                item.getPrivacy(),
                Collections.singletonList(videoId));
        JSONObject data = new JSONObject();
        try {
            info.toJson(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceOption request = YoutubeParser.createActionRequest("create_new_playlist", data);
        loader.execute(request,
                dialog.getContext(),
                new ActionHandler.ActionCallback() {
                    @Override
                    public void post(Runnable fun) {
                        dialog.getContentView().post(fun);
                    }

                    @Override
                    public void onSuccess() {
                        // The check avoids dismissing a dialog that has already been closed.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public MainView getMainView() {
                        return ((MainView) context);
                    }
                });
    }

    /**
     * Inflates one row for a playlist option, sets its title and privacy icon, and starts the
     * checkbox in the option's selected state. It then attaches listeners that turn each toggle
     * into a request.
     */
    private void addItemRow(LayoutInflater inflater,
                            LinearLayout parentView,
                            int topMargin,
                            PlaylistAddOptions.PlaylistOption option,
                            ScreenInfo screenInfo) {
        View row = inflater.inflate(R.layout.d5, parentView, false);
        CheckBox checkBox = row.findViewById(R.id.s9);
        TextView text = row.findViewById(R.id.ta);
        ProgressBar progressBar = row.findViewById(R.id.sd);
        ImageView icon = row.findViewById(R.id.tq);

        text.setText(option.getTitle());
        // Privacy codes 0, 1 and 2 each pick an icon; any other value keeps the layout's default
        // image.
        switch (option.getPrivacy()) {
            case 2:
                icon.setImageResource(R.drawable.j1);
                break;
            case 1:
                icon.setImageResource(R.drawable.j0);
                break;
            case 0:
                icon.setImageResource(R.drawable.iz);
                break;
        }

        checkBox.setTag(option);
        checkBox.setChecked(option.isSelected());
        // Tapping anywhere on the row acts like tapping the checkbox.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.performClick();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // a hidden checkbox means a request is already running
                if (checkBox.getVisibility() == View.GONE) {
                    return;
                }
                // Hiding comes before the revert below because setChecked calls this listener
                // again, which then sees GONE and stops.
                checkBox.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // the state is only changed once the request succeeds
                buttonView.setChecked(!isChecked);
                // isChecked is the state the user asked for: true sends add_to_playlist with a
                // VideoPlaylistRef, false sends remove_from_playlist with a VideoPlaylistPair.
                if (isChecked) {
                    VideoPlaylistRef pair = new VideoPlaylistRef(videoId,
                            option.getPlaylistId());
                    JSONObject data = new JSONObject();
                    try {
                        pair.toJson(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ServiceOption request = YoutubeParser.createActionRequest("add_to_playlist", data);
                    runRequest(request, checkBox, progressBar, false);
                } else {
                    VideoPlaylistPair pair = new VideoPlaylistPair(videoId,
                            option.getPlaylistId());
                    JSONObject data = new JSONObject();
                    try {
                        pair.toJson(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ServiceOption request = YoutubeParser.createActionRequest("remove_from_playlist", data);
                    runRequest(request, checkBox, progressBar, true);
                }
            }
        });


        // Every row is full width with the same top margin, so rows are evenly spaced in the
        // container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        row.setLayoutParams(params);
        parentView.addView(row, params);

        TintUtils.applyState(checkBox, screenInfo.rows, screenInfo.enabled);
    }

    /**
     * Returns the holder kept in the content view's tag, creating and storing it on the first call
     * so the lookups run once. Returns null while there is no dialog or no content view.
     */
    private PlaylistViews getViews() {
        if (dialog == null || dialog.getContentView() == null) {
            return null;
        }
        View v = dialog.getContentView();
        if (v.getTag() != null && v.getTag() instanceof PlaylistViews) {
            return (PlaylistViews) v.getTag();
        }
        PlaylistViews views = new PlaylistViews(v);
        v.setTag(views);
        return views;
    }

    /**
     * Tints the arrow with the theme's primary text color and gives the expand container a rounded
     * 50 dp background in a color resolved from the theme.
     */
    private void applyTheme(PlaylistViews views) {
        TintUtils.tintIcon(views.arrowIcon, ThemeUtils.resolveColor(views.title.getContext(), android.R.attr.textColorPrimary));
        int grayColor = ThemeUtils.resolveColor(views.title.getContext(), R.attr.e7);
        AppUtils.setRoundedBackground(views.expandContainer, DisplayUtils.dpToPx(50f), grayColor, true);
    }

    private void setupViews() {
        views = getViews();
        ScreenInfo screenInfo = new ScreenInfo(context);
        // Despite the name dp4, this is 8 dp converted to pixels, used as every row's top margin.
        int dp4 = DisplayUtils.dpToPx(8.0F);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < items.size(); i++) {
            PlaylistAddOptions.PlaylistOption item = items.get(i);
            addItemRow(inflater, views.itemContainer, dp4, item, screenInfo);
        }

        applyTheme(views);
        // The arrow starts rotated 180 degrees if the details layout is already visible, otherwise
        // at 0.
        views.arrowIcon.setRotation(views.detailsLayout.getVisibility() == View.VISIBLE ? 180 : 0);
        views.expandContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap switches the details between VISIBLE and GONE and re-rotates the arrow.
                // It also gives the p7 view the same visibility; show starts that view as GONE.
                views.detailsLayout.setVisibility(views.detailsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                views.arrowIcon.setRotation(views.detailsLayout.getVisibility() == View.VISIBLE ? 180 : 0);

                View main = dialog.findViewById(R.id.p7);
                main.setVisibility(views.detailsLayout.getVisibility());
            }
        });

        // The spinner lists the form's visibility entries, and createPlaylist reads the selection
        // back as a FormEntry.
        ArrayAdapter<PlaylistAddOptions.CreatePlaylistForm.FormEntry> spinnerAdapter =
                new PlaylistAdapter(context,
                        playlistInfo.getEntries());
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        views.visibilitySpinner.setAdapter(spinnerAdapter);

        // matches() tests the whole text, so a name that only partly fits the regexp still gets
        // the error. Clearing the error disables it, and that is what lets createPlaylist go
        // ahead.
        NamedPattern pattern = NamedPattern.compile(playlistInfo.getValidValueRegexp());
        views.nameInput.addTextChangedListener(new MediaContent() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!pattern.matcher(s).matches()) {
                    views.nameLayout.setError(playlistInfo.getInvalidValueErrorMessage());
                } else {
                    views.nameLayout.setErrorEnabled(false);
                }
            }
        });

        // The counter limit comes from the form settings, not from the layout.
        views.nameLayout.setCounterMaxLength(playlistInfo.getMaxCharacterLimit());
    }

    private void onConfirm(InputDialog d, DialogAction a) {
        createPlaylist();
    }

    private void onCancel(InputDialog d, DialogAction a) {
        dialog.dismiss();
    }

    /**
     * Does nothing when the options are null. The dialog is built first because setupViews reads
     * its content view, and items and playlistInfo are set before setupViews uses them.
     */
    public void show(AppCompatActivity activity, String videoId, PlaylistAddOptions playlistAddOptions) {
        if (playlistAddOptions == null) {
            return;
        }
        this.videoId = videoId;
        context = activity;
        PlaylistDialog self = this;

        dialog = new InputDialog.DialogBuilder(activity)
                .setCancelable(false)
                .setView(R.layout.ay, false)
                .setAccentAttr(R.attr.e_)
                .setPositiveText(R.string.cg)
                .setNegativeText(R.string.eh)
                .setPositiveListener((d, a) -> self.onConfirm(d, a))
                .setNegativeListener((d, a) -> self.onCancel(d, a))
                .build();
        items = playlistAddOptions.getPlaylistAddToOptions();
        playlistInfo = playlistAddOptions.getCreateNewPlaylist();
        loader = new ActionHandler();
        setupViews();
        // This local shadows the items field. It is the p7 view that the expand toggle mirrors,
        // and it stays hidden until the details are opened.
        View items = dialog.findViewById(R.id.p7);
        items.setVisibility(View.GONE);
        dialog.show();
    }


    /**
     * Holds the dialog's views, looked up once from the content view; getViews keeps one instance
     * in that view's tag.
     */
    private static final class PlaylistViews {
        private final TextView title;
        private final LinearLayout itemContainer;
        private final LinearLayout expandContainer;
        private final ImageView arrowIcon;
        private final ConstraintLayout detailsLayout;
        private final TextInputEditText nameInput;
        private final TextInputLayout nameLayout;
        private final DynamicWidthSpinner visibilitySpinner;

        public PlaylistViews(View container) {
            title = container.findViewById(R.id.a11);
            itemContainer = container.findViewById(R.id.np);
            expandContainer = container.findViewById(R.id.gk);
            arrowIcon = container.findViewById(R.id.icon);
            detailsLayout = container.findViewById(R.id.gl);
            nameInput = container.findViewById(R.id.ta);
            nameLayout = container.findViewById(R.id.tb);
            visibilitySpinner = container.findViewById(R.id.qv);
        }
    }

    /**
     * Spinner adapter backed by the given list rather than the base adapter's own storage, so
     * getItem and getCount read that list directly.
     */
    public static class PlaylistAdapter extends WidthMeasuringAdapter<PlaylistAddOptions.CreatePlaylistForm.FormEntry> {
        private List<PlaylistAddOptions.CreatePlaylistForm.FormEntry> items;

        public PlaylistAdapter(Context context, List<PlaylistAddOptions.CreatePlaylistForm.FormEntry> items) {
            super(context, R.layout.em);
            this.items = items;
        }

        @Override
        public PlaylistAddOptions.CreatePlaylistForm.FormEntry getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Dropdown rows reuse getView, so they show the same label, description and icon as the
         * closed spinner.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.em, parent, false);
            }
            // An ItemHolder is made once per row view and kept in its tag, so recycled views reuse
            // it.
            if (convertView.getTag() == null) {
                convertView.setTag(new ItemHolder(convertView));
            }
            ItemHolder holder = (ItemHolder) convertView.getTag();
            PlaylistAddOptions.CreatePlaylistForm.FormEntry entry = items.get(position);
            holder.title.setText(entry.getLabel());
            holder.subtitle.setText(entry.getDescription());
            // Same privacy-to-icon mapping as the playlist rows.
            switch (entry.getPrivacy()) {
                case 2:
                    holder.icon.setImageResource(R.drawable.j1);
                    break;
                case 1:
                    holder.icon.setImageResource(R.drawable.j0);
                    break;
                case 0:
                    holder.icon.setImageResource(R.drawable.iz);
                    break;
            }
            return convertView;
        }

        class ItemHolder {
            private TextView title;
            private TextView subtitle;
            private ImageView icon;

            ItemHolder(View v) {
                title = v.findViewById(R.id.o4);
                subtitle = v.findViewById(R.id.h6);
                icon = v.findViewById(R.id.icon);
            }
        }
    }
}
