/*
 * Hosts one channel tab page inside a parent fragment that implements Host. onCreate builds an
 * UploaderPagePresenter from the Tab and index in the argument bundle. onViewCreated restores the
 * presenter's saved state, wraps the inflated layout in a ChannelFragment and binds it to the
 * presenter, and onDestroyView unbinds it again. The viewHost callback gives the view access to
 * the activity, this fragment and the parent Host. Pause, resume and destroy are forwarded to the
 * presenter, and its state is nested inside outState through StateHelper.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import ad.container.AdView;

import app.feed.Tab;

import app.channel.ChannelHeader;

import app.channel.fragment.ChannelFragment;
import app.channel.fragment.ChannelFragmentView;

import app.channel.view.ChannelListener;
import app.channel.view.UploaderPagePresenter;

import app.state2.StateHelper;

import app.ui.tabs.ChromeController;

public class ChannelTabFragment extends Fragment {
    private ChannelFragmentView binder;
    private ChannelListener presenter;
    /**
     * Each method looks up getParentFragment() when it is called, so the callback always reaches
     * the current parent instead of one captured earlier.
     */
    private final ChannelFragmentView.Callback viewHost = new ChannelFragmentView.Callback() {
        @Override
        public AppCompatActivity getActivity() {
            return (AppCompatActivity) ChannelTabFragment.this.getActivity();
        }

        @Override
        public ChromeController getChannelDetail() {
            return getPageHost().getTabState();
        }

        @Override
        public Fragment getTabFragment() {
            return ChannelTabFragment.this;
        }

        @Override
        public int getSelectedIndex() {
            // Returns -1 when getParentFragment() gives null, so callers must accept a negative
            // index.
            return getPageHost() != null ? getPageHost().getIndex() : -1;
        }

        @Override
        public void setTab(AdView tab) {
            // Without a parent, the tab is dropped and nothing is reported.
            if (getPageHost() != null) {
                ChannelTabFragment.this.getPageHost().bindResult(tab);
            }
        }
    };

    public interface Host {
        ChromeController getTabState();

        ChannelHeader getPageState();

        int getIndex();

        void bindResult(AdView tab);

        void setTabVisible(int tabIndex, boolean visible);
    }

    /**
     * Casts the result of getParentFragment(); anything that does not implement Host throws
     * ClassCastException.
     */
    private Host getPageHost() {
        return (Host) getParentFragment();
    }

    /**
     * The tab and index travel in the argument bundle and are read back in onCreate.
     */
    public static ChannelTabFragment newInstance(Tab tab, int index) {
        Bundle args = new Bundle();
        args.putParcelable("arg_channel_tab", tab);
        args.putInt("arg_index", index);
        ChannelTabFragment fragment = new ChannelTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Only the view side is cleared here. The presenter is created in onCreate and released in
        // onDestroy, so it outlives a view that is destroyed and recreated.
        binder = null;
        presenter.bindViewHolder(null);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the presenter gets a null tab and index 0.
        Tab tab = null;
        int index = 0;
        if (getArguments() != null) {
            tab = getArguments().getParcelable("arg_channel_tab");
            index = getArguments().getInt("arg_index");
        }
        presenter = new UploaderPagePresenter(tab, index);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cw, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes into a bundle of its own, which StateHelper stores inside outState;
        // onViewCreated reads it back with StateHelper.restoreState.
        Bundle bundle = new Bundle();
        presenter.saveState(bundle);
        StateHelper.saveState(this, outState, bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle state = StateHelper.restoreState(this, savedInstanceState);
        // State goes into the presenter before any view is bound to it.
        presenter.restoreState(state);
        ChannelFragment channelView = new ChannelFragment(presenter, view, viewHost);
        binder = channelView;
        presenter.bindViewHolder((ChannelFragmentView) channelView);
    }

    public ChannelFragmentView getBinder() {
        return binder;
    }

    public void reloadData() {
        // A reload is requested only by setting the presenter's loading flag.
        presenter.setLoading(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is only set in onCreate.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        presenter.onResume();
        super.onResume();
    }
}
