/*
 * Feeds a list of option labels into a popup list, binding each row's text and reporting the
 * tapped label, together with the one Node2 the adapter was built for, to a Callback. Rows are
 * reused through a ViewHolder kept as the view's tag, and its constructor tints the check box and
 * progress bar once per inflated row.
 */
package app.filemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dalmera.rubbit.R;

import java.util.List;

import app.clip.WidthMeasuringAdapter;

import app.tree.Node2;

import theming.ThemeUtils;

import theming.TintUtils;

public class OptionAdapter extends WidthMeasuringAdapter<String> {
    private Callback callback;
    private Node2 entry;
    /**
     * Stored as passed in; getCount reports zero when it is null.
     */
    private List<String> options;

    public OptionAdapter(Context context, List<String> list, Node2 subItem, Callback callback) {
        super(context, R.layout.f5);
        options = list;
        this.callback = callback;
        this.entry = subItem;
    }

    @Override
    public String getItem(int position) {
        return options.get(position);
    }

    @Override
    public int getCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only fresh rows are inflated and given a holder; recycled rows keep their tag, so the
        // cast below relies on every row coming from this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.f5, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder)convertView.getTag();
        final String option = getItem(position);

        viewHolder.label.setText(option);
        // The listener is replaced on every bind because a recycled row would otherwise report the
        // option of the position it was first bound to.
        viewHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.select(option, entry);
            }
        });
        return convertView;
    }

    private class ViewHolder {

        public View row;

        public ProgressBar progress;

        public TextView label;

        public AppCompatCheckBox checkBox;

        ViewHolder(View view) {
            row = view.findViewById(R.id.s_);
            progress = (ProgressBar)view.findViewById(R.id.sd);
            label = (TextView)view.findViewById(R.id.sc);
            checkBox = (AppCompatCheckBox)view.findViewById(R.id.s9);

            int accentColor = ThemeUtils.getTextColor(view.getContext());
            TintUtils.tintCheckBox(checkBox, accentColor, ThemeUtils.isDarkTheme((view.getContext())));
            TintUtils.tintProgressBar(progress, accentColor);
        }
    }

    /**
     * Receives the tapped label and the Node2 given to the adapter's constructor, which is the
     * same node for every row.
     */
    public interface Callback {
        void select(String option, Node2 item);
    }
}
