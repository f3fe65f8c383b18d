/*
 * Hosts one browser screen around a GalleryView presenter. The factory methods store either a url
 * or a new-tab flag in the arguments. onCreate splits any trailing action marker off the url and
 * builds the presenter from the arguments, and onCreateView hands the inflated layout to that
 * presenter. All later lifecycle, result and count calls are forwarded to the presenter, so they
 * rely on onCreate having run first.
 */
package app.browser.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.adapter5.CountProvider;
import app.browser.navigation.BrowserNavigationImpl;
import app.clip.CrashReporter;
import app.gallery.view.BrowserPresenter;
import app.gallery.view.GalleryView;
import app.main.contract.MainView;

public class BrowserFragment extends Fragment
        implements GalleryView.GalleryHost, CountProvider
{
    private GalleryView presenter;

    /**
     * Only arg_url is set here, so the switch flag later defaults to false.
     */
    public static BrowserFragment newUrlInstance(String url)
    {
        BrowserFragment result = new BrowserFragment();
        Bundle args = new Bundle();
        args.putString("arg_url", url);
        result.setArguments(args);
        return result;
    }

    /**
     * Only the flag is set, so the url and action later default to empty strings.
     */
    public static BrowserFragment newSwitchInstance(boolean switchToNewTab)
    {
        BrowserFragment result = new BrowserFragment();
        Bundle args = new Bundle();
        args.putBoolean("arg_switch_to_new_tab", switchToNewTab);
        result.setArguments(args);
        return result;
    }

    ///assume that the url may contain an action with mask: #SMUGGLED_ACTION
    private void splitActionFromUrl()
    {
        Bundle args = getArguments();
        // The default makes an absent url an empty string, so url is not null here.
        String url = args.getString("arg_url", "");
        if (url != null && url.lastIndexOf("#SMUGGLED_ACTION") != -1)
        {
            // Example: "a#SMUGGLED_ACTIONb" stores url "a" and action "b". The limit of -1 keeps
            // trailing empty parts, so "a#SMUGGLED_ACTION" gives action "". If the marker appears
            // more than once, only the first two parts are used.
            String splits[] = url.split("#SMUGGLED_ACTION", -1);
            url = splits[0];
            String action = splits[1];
            args.putString("arg_action", action);
        }
        // Written back even without a marker, so the stored url no longer carries the action part.
        args.putString("arg_url", url);
    }

    @Override
    public MainView  getToolbarHost()
    {
        // The cast requires the hosting activity to implement MainView.
        return (MainView)getActivity();
    }

    @Override
    public void onDestroyView()
    {
        presenter.refresh();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                       final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleResult(requestCode, resultCode, data);
    }

    @Override
    public int getCount2()
    {
        // The page state doubles as the count source. With none, the count is 0.
        CountProvider countProvider = presenter.getPageState();
        if (countProvider == null)
            return 0;
        return countProvider.getCount2();
    }

    @Override
    public void finishHost()
    {
        try{
            // Pops only while the fragment is attached to an activity. Any exception from the pop
            // is reported rather than thrown.
            if (getActivity() != null && isAdded())
            {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
        catch (Exception e)
        {
            CrashReporter.reportError(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before the arguments are read below, so that arg_action exists and arg_url is
        // already trimmed.
        splitActionFromUrl();
        String action = "";
        String url = "";
        boolean switchToNewTab = false;
        if (getArguments() != null)
        {
            action = getArguments().getString("arg_action", "");
            url = getArguments().getString("arg_url", "");
            switchToNewTab = getArguments().getBoolean("arg_switch_to_new_tab", false);
        }
        presenter = new BrowserPresenter(this, action, url, switchToNewTab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.hy, container, false);
        // A new navigation object wraps each newly inflated view, so the presenter always points
        // at the current layout.
        presenter.setFragmentHolder(new BrowserNavigationImpl(view, presenter));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The selection is cleared every time the view is recreated.
        presenter.clearSelection();
    }

    public GalleryView getPresenter()
    {
        return presenter;
    }

    @Override
    public void onDestroy()
    {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        // The presenter pauses before the fragment's own pause and, in onResume, resumes after it.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        presenter.onResume();
    }
}
