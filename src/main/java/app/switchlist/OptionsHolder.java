/*
 * Shows one subtitle group as a row: a title, an optional icon with a divider, a nested vertical
 * option list, and two Select controls for subtitle settings and audio tracks. The holder acts as
 * the nested OptionsAdapter's listener, so picks in that list come back through onSelect and go
 * out with this row's position. bind stores the group in currentItem and pushes its track and
 * settings into the controls. Audio choices go out with that group's id and selected index, and
 * the subtitle control's click goes out with no arguments, all through one OptionsListener.
 */
package app.switchlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.Select;

import app.adapter5.ScreenInfo;

import app.subtitle.model.SubtitleGroup;

import theming.ThemeUtils;
import theming.TintUtils;

public class OptionsHolder extends RecyclerView.ViewHolder implements View.OnClickListener, OptionsAdapter.OptionListener {

    private View divider;
    private ImageView icon;
    private Select audioOption;
    private Select subtitleOption;
    private TextView titleText;
    private RecyclerView optionList;

    private OptionsAdapter optionAdapter;
    private LinearLayoutManager layoutManager;

    private OptionsListener listener;
    /**
     * bind must run before any audio callback, because onAudioSelected reads this item without a
     * null check.
     */
    private SubtitleGroup currentItem;

    public OptionsHolder(View view, OptionsListener listener, ScreenInfo theme) {
        super(view);

        this.listener = listener;

        divider = view.findViewById(R.id.mu);
        icon = view.findViewById(R.id.icon);
        titleText = view.findViewById(R.id.a11);
        optionList = view.findViewById(R.id.uz);

        subtitleOption = view.findViewById(R.id.subtitle_option);
        subtitleOption.setTitle(view.getResources().getString(R.string.s8));
        subtitleOption.setOnClickListener(this);

        audioOption = view.findViewById(R.id.audio_option);
        audioOption.setTitle(view.getResources().getString(R.string.bh));
        // Audio picks come through a callback rather than the click listener, so they carry the
        // chosen index.
        audioOption.setCallback(this::onAudioSelected);

        // Passing this holder in makes it the adapter's OptionListener, so taps in the nested list
        // arrive at onSelect.
        optionAdapter = new OptionsAdapter(this);

        layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        optionList.setLayoutManager(layoutManager);
        optionList.setAdapter(optionAdapter);

        applyTheme(theme);
    }

    private void applyTheme(ScreenInfo theme) {
        int tintColor = ThemeUtils.resolveAttrColor(itemView.getContext(), android.R.attr.textColorPrimary);
        TintUtils.setTint(icon, tintColor);
    }

    /**
     * Forwards a pick from the nested list, using this row's adapter position as the group
     * argument.
     */
    @Override
    public void onSelect(int option) {
        // Picks are dropped while getAdapterPosition() is negative.
        if (listener != null && (getAdapterPosition() >= 0)) {
            listener.onOptionPicked(getAdapterPosition(), option);
        }
    }

    /**
     * Unlike onSelect, this has no position check. The group id and the selected renderer index
     * both come from the item given to the most recent bind.
     */
    public void onAudioSelected(int option) {
        if (listener != null) {
            listener.onTrackChosen(currentItem.getId(), currentItem.getSelectedIndex(), option);
        }
    }

    public void bind(SubtitleGroup item) {
        currentItem = item;
        titleText.setText(item.getLabel());

        // A mode of zero or less means no icon, so the icon is cleared and hidden along with the
        // divider. A positive mode is passed directly to setImageResource as a drawable resource
        // id.
        if (item.getMode() <= 0) {
            icon.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            icon.setImageDrawable(null);
        } else {
            icon.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            icon.setImageResource(item.getMode());
        }

        // The adapter receives the group's selected track here, and at the end of bind it is also
        // registered as that track's listener.
        optionAdapter.setSelectedTrack(item.getSelectedTrack());

        // With no settings, the subtitle control is hidden but keeps the options from its last
        // bind.
        if (item.getSettings() != null) {
            subtitleOption.setVisibility(View.VISIBLE);
            subtitleOption.setOptions(item.getSettings().getSubtitles());
            subtitleOption.setCurrentSelection(item.getSettings().getSelectedIndex());
        } else {
            subtitleOption.setVisibility(View.GONE);
        }

        // The audio control appears only with two or more tracks. With one track, or none, it is
        // hidden because there is nothing to switch between.
        if (item.getTracks().size() > 1) {
            audioOption.setVisibility(View.VISIBLE);
            audioOption.setOptions(item.getTrackSources());
            audioOption.setCurrentSelection(item.getSelectedIndex());
        } else {
            audioOption.setVisibility(View.GONE);
        }

        // Each bind sets the adapter as listener of the selected track of the group just bound.
        item.getSelectedTrack().setListener(optionAdapter);
    }

    @Override
    public void onClick(View view) {
        // Only the subtitle control's click is handled here; the audio control reports through its
        // callback instead.
        switch (view.getId()) {
            case R.id.subtitle_option:
                if (listener != null) {
                    listener.onSubtitleOptionClick();
                }
                break;
        }
    }

    /**
     * onTrackChosen receives the group id, the group's selected index and the chosen audio index,
     * in that order. onOptionPicked receives the row position and the picked option.
     */
    public interface OptionsListener {
        void onSubtitleOptionClick();

        void onTrackChosen(int group, int rendererIndex, int trackIndex);

        void onOptionPicked(int group, int mode);
    }
}
