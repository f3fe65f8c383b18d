/*
 * Binds the inflated layout to the presenter: a vertical RecyclerView shows a SettingsAdapter
 * built from the presenter's site list provider, and the toolbar's confirm button forwards to
 * onActionClick. When the presenter reports that an adult-rated site needs confirmation, a dialog
 * is shown and its positive button records the age and toggles the checkbox. onDetach drops the
 * view references held here.
 */
package app.pelnefen.ui;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.resources.DialogAction;
import app.resources.InputDialog;

import app.ui.settings.SettingsAdapter;

import app.ui.span.ItemHost;

import theming.ThemeUtils;

import theming.ViewUtils;

import app.pelnefen.presenter.PelneFenPresenter;

public class PelneFenView implements View.OnClickListener, ItemViewCallback {
    private PelneFenPresenter presenter;
    private RecyclerView recycler;
    private Toolbar toolbar;
    private View confirmButton;
    private View rootView;
    private SettingsAdapter adapter;

    public PelneFenView(View v, PelneFenPresenter presenter){
        this.presenter = presenter;
        this.rootView = v;

        recycler = v.findViewById(R.id.uz);
        ViewUtils.setupRecycler(recycler);

        toolbar = v.findViewById(R.id.a1d);
        confirmButton = toolbar.findViewById(R.id.cv);

        recycler.setLayoutManager(new LinearLayoutManager(v.getContext(), LinearLayoutManager.VERTICAL, false));

        // presenter.getAdapter already returns the provider here because the presenter creates it
        // in its constructor.
        adapter = new SettingsAdapter(v.getContext(),
                presenter.getAdapter(), presenter);

        recycler.setAdapter(adapter);

        confirmButton.setOnClickListener(this);

        applyTheme();
    }

    private void applyTheme() {
        int themeColor = ThemeUtils.getThemeColor(rootView.getContext());
        toolbar.setBackgroundColor(themeColor);
    }

    @Override
    public void onAgeRequired(final CheckBox check) {
        // rootView is null after onDetach, so a late request shows no dialog.
        if(rootView != null && rootView.getContext() != null) {
            new InputDialog.Builder(rootView.getContext())
                    .title(R.string.aw)
                    .iconAttr(R.attr.e_)
                    .content(R.string.ax)
                    .negativeText(R.string.cg)
                    .positiveText(R.string.im)
                    .onPositive(new InputDialog.ButtonCallback() {
                        @Override
                        public void onClick(InputDialog dialog, DialogAction which) {
                            // Confirmation is stored before toggling so later requests skip the
                            // dialog; the toggle ticks the box that onCheckRequested left
                            // unchanged.
                            presenter.confirmAge();
                            check.toggle();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onDetach() {
        toolbar = null;
        confirmButton = null;
        rootView = null;
        recycler = null;
    }

    @Override
    public ItemHost getAdapter() {
        return adapter;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button has this listener; the id check keeps other views from
        // triggering the action.
        if(v.getId() == R.id.cv){
            presenter.onActionClick();
        }
    }
}
