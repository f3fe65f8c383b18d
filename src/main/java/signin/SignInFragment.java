/*
 * Sign-in screen that swaps child screens in container lq as the WebHost callbacks report load
 * progress. A load start shows the intro, a load end shows the sign-in web page, a load error
 * shows the account page, and reload shows the library screen. Each swap is skipped when a
 * fragment of the target type already shows. The lifecycle presenter is created once, bound and
 * unbound per view, and paused and resumed with the fragment. Child back stack changes hide the
 * activity's progress indicator.
 */
package signin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalmera.rubbit.R;

import app.adapter5.CountProvider;
import app.clip.CrashReporter;
import app.library.ui.LibraryFragment;
import app.lifecycle2.LifecycleListener;
import app.lifecycle2.NetworkStatusPresenter;
import app.main.contract.MainView;
import app.signin.SignInIntroFragment;
import app.web4.WebHost;
import app.webview2.WebPageFragment;

/**
 *  SignInFragment
 *  <p></p>
 *  Screen shown when the user wants to login to their Youtube account.
 */
public class SignInFragment extends Fragment implements WebHost, CountProvider {

    /**
     * Created in onCreate, bound in onViewCreated and unbound in onDestroyView. The onResume and onPause
     * calls assume it exists.
     */
    private LifecycleListener presenter;
    private Handler mainHandler;

    /**
     * The arguments bundle is empty, but it is set so that getArguments returns non-null.
     */
    public static SignInFragment newInstance() {
        //create new instance of screen
        Bundle args = new Bundle();
        SignInFragment fragment = new SignInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //init class scope vars
        presenter = new NetworkStatusPresenter();
        mainHandler = new Handler(Looper.getMainLooper());
        //listen for back stack changes
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getContext() == null) return;
                if (getContext() instanceof MainView) {
                    ((MainView) getContext()).hideProgress();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //create view
        return inflater.inflate(R.layout.c1, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstance) {
        // Binding happens once per view lifetime and is paired with unbind in onDestroyView.
        super.onViewCreated(rootView, savedInstance);
        //init ui
        setupViews(rootView);
        //bind presenter
        presenter.bind(this);
    }

    private void setupViews(View rootView) {
    }

    @Override
    public void onDestroyView() {
        // Runs before super, so the view still exists while the presenter unbinds.
        presenter.unbind(null);
        super.onDestroyView();
    }

    @Override
    public void onLoadStart() {
        // Not added to the back stack, so pressing back does not return to the previous child.
        if (!(getChildFragmentManager().findFragmentById(R.id.lq) instanceof SignInIntroFragment)) {
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.ai, R.anim.ak,
                            R.anim.ac, R.anim.ae
                    )
                    .replace(
                            R.id.lq,
                            SignInIntroFragment.newInstance(),
                            "FragmentSignInIntro")
                    .commit();
        }
    }

    @Override
    public void onLoadEnd() {
        // Added to the back stack, so back returns to the intro. A commit after the state is saved
        // throws IllegalStateException, which is reported instead of propagating.
        try {
            if (!(getChildFragmentManager().findFragmentById((R.id.lq)) instanceof WebPageFragment)) {
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(
                                R.anim.ai, R.anim.ak,
                                R.anim.ac, R.anim.ae
                        )
                        .replace(
                                R.id.lq,
                                WebPageFragment.newInstance(true),
                                "FragmentYTSignIn")
                        .addToBackStack(null)
                        .commit();
            }
        } catch (IllegalStateException ex) {
            CrashReporter.reportError(ex);
        }
    }

    @Override
    public void onLoadError() {
        // Any WebPageFragment blocks this, including the sign-in page from onLoadEnd. Otherwise
        // the account page variant, flag false, is pushed onto the back stack.
        if (getChildFragmentManager().findFragmentById(R.id.lq) instanceof WebPageFragment) return;
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.ai, R.anim.ak,
                        R.anim.ac, R.anim.ae
                )
                .replace(
                        R.id.lq,
                        WebPageFragment.newInstance(false),
                        "FragmentYTAccount")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public String getUrl() {
        // Returns the tag used by onLoadError, not a web address.
        return "FragmentYTAccount";
    }

    @Override
    public int getCount2() {
        // Delegates to the child in lq when it implements CountProvider. An empty container or any
        // other child gives 0.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.lq);
        if (!(fragment instanceof CountProvider)) {
            return 0;
        } else {
            return ((CountProvider) fragment).getCount2();
        }
    }

    @Override
    public void reload() {
        // Not added to the back stack, so back does not undo the switch to the library screen.
        if (getChildFragmentManager().findFragmentById(R.id.lq) instanceof LibraryFragment) return;
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.ai, R.anim.ak,
                        R.anim.ac, R.anim.ae
                )
                .replace(
                        R.id.lq,
                        LibraryFragment.newInstance(),
                        "FragmentAccountSettings")
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter resumes after super and, in onPause, pauses before super, so it is only
        // active while the fragment is resumed.
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    public String describeCurrentScreen() {
        // Labels are chosen by type, so a WebPageFragment reads as the browser label whichever
        // flag created it. An empty container or an unlisted type gives INVALID.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.lq);
        String title = "INVALID";
        if (fragment instanceof SignInIntroFragment) {
            title = "Fragment Youtube Sign In Intro";
        } else if (fragment instanceof WebPageFragment) {
            title = "Fragment Youtube Sign In Browser";
        } else if (fragment instanceof LibraryFragment) {
            title = "Fragment Youtube Account Settings";
        }
        return title;
    }

    //forward to account settings fragment ( if applicable )
    public void setSettingsMode(boolean doEnable) {
        Fragment child = getChildFragmentManager().findFragmentById(R.id.lq);
        // Does nothing unless the library screen is showing. Otherwise doEnable is passed to its
        // refresh.
        if (!(child instanceof LibraryFragment)) return;
        ((LibraryFragment) child).refresh(doEnable);
    }
}
