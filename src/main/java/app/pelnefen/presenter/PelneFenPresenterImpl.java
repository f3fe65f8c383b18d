/*
 * Drives a checkbox list of sites that are enabled or disabled in the shared SiteRepository.
 * Ticking a site rated 18 or higher first asks the view for age confirmation unless AppPreferences
 * already records it, and unticking the last enabled site is undone with a toast. The site list
 * provider is created with the presenter, wired to the view's adapter in attachView, and
 * registered with SiteChangeNotifier only between onResume and onPause.
 */
package app.pelnefen.presenter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalmera.rubbit.R;

import app.extractor3.SiteConfig;

import app.main.contract.MainView;

import app.pelnefen.ui.ItemViewCallback;

import app.adapter5.ToastUtils;

import app.settings3.AppPreferences;

import app.services.SiteChangeListener;
import app.services.SiteChangeNotifier;
import app.services.SiteRepository;

import app.sites2.ManagedSavedSitesProvider;
import app.sites2.SiteListProvider;

public class PelneFenPresenterImpl implements PelneFenPresenter {
    private PelneFenPresenter.Host host;
    private SiteListProvider adapter;
    private ItemViewCallback view;

    public PelneFenPresenterImpl(PelneFenPresenter.Host host) {
        this.host = host;
        adapter = new ManagedSavedSitesProvider(host.getContext());
    }

    private MainView getNavigator() {
        return host.getNavigator();
    }

    @Override
    public void onCheckRequested(CheckBox check, SiteConfig ci) {
        // The box is toggled only in the else branch, so while age confirmation is pending it
        // keeps its current state.
        if(!check.isChecked() && ci.getAgeLimit() >= 18 && !AppPreferences.isTaskDone("age_confirmed")) {
            if(view != null) {
                view.onAgeRequired(check);
            }
        } else{
            check.toggle();
        }
    }

    @Override
    public void confirmAge() {
        AppPreferences.setTaskDone("age_confirmed", true);
    }

    @Override
    public void attachView(ItemViewCallback view){
        this.view = view;
        adapter.setChangeListener(view.getAdapter());
    }

    @Override
    public void onActionClick() {
        if(host.getActivityFragmentManager() != null) {
            host.getActivityFragmentManager().popBackStack();
        }
    }

    @Override
    public SiteListProvider getAdapter() {
        return adapter;
    }

    @Override
    public void detachView() {
        if (view != null) {
            adapter.setChangeListener(null);
            view.onDetach();
            view = null;
        }
    }

    @Override
    public void onItemChecked(CheckBox button, CompoundButton.OnCheckedChangeListener listener, boolean isChecked, int index) {
        if (!isChecked && SiteRepository.getInstance().getSiteCount() == 1) {
            // The listener is removed while forcing the box back on, so setChecked does not call
            // back into this method.
            button.setOnCheckedChangeListener(null);
            button.setChecked(true);
            button.setOnCheckedChangeListener(listener);
            ToastUtils.showShort((button).getContext(), R.string.uo);
        } else if (index >= 0 && index < adapter.getCount()) {
            adapter.setItemChecked(index, isChecked);

            SiteRepository repo = SiteRepository.getInstance();

            SiteConfig ci = adapter.getItem(index).getSite();
            if (isChecked) {
                repo.addSite(ci);
            } else {
                repo.removeSite(ci.getSiteId());
            }
        }
    }
    @Override
    public void onDestroy() {
        adapter = null;
    }

    @Override
    public void onPause() {
        // Relies on the provider also implementing SiteChangeListener; this removal pairs with the
        // addition in onResume.
        SiteChangeNotifier.getInstance().removeListener((SiteChangeListener) adapter);
        SiteRepository.getInstance().resetCache();
    }

    @Override
    public void onResume() {
        MainView n = getNavigator();
        if(n != null) {
            n.openSettings();
        }
        SiteChangeNotifier.getInstance().addListener((SiteChangeListener) adapter);
        // Refreshes the list so changes made while not listening are shown.
        adapter.onChanged();
    }
}
