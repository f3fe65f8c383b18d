/*
 * Shows one uploader's channel page. newInstance stores the Channel under "arg_uploader", onCreate
 * builds a ChannelPresenter from it, and onViewCreated wraps the inflated layout in a
 * MainPageController attached to that presenter until onDestroyView detaches it. The presenter
 * lasts as long as the fragment, while pageController exists only between onViewCreated and
 * onDestroyView. The host and count methods forward to one of the two, and pause and resume reach
 * both.
 */
package app.ui.uploader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import ad.container.AdView;
import app.adapter5.CountProvider;
import app.channel.ChannelHeader;
import app.channel.presenter.ChannelPresenter;
import app.channel.presenter.TabPresenter;
import app.media3.Channel;
import app.ui.tabs.ChromeController;
import app.ui.tabs.MainPageController;
import app.ui.tabs.MainPageView;
import fragment.ChannelTabFragment;

public class UploaderFragment extends Fragment implements ChannelTabFragment.Host, CountProvider {

    private MainPageView pageController;
    private TabPresenter uploaderPresenter;
    private MainPageView.Provider2 pageHost = new MainPageView.Provider2() {

        @Override
        public AppCompatActivity getHostContext() {
            // The cast requires the fragment to be hosted by an AppCompatActivity; any other
            // activity throws ClassCastException.
            return (AppCompatActivity) UploaderFragment.this.getActivity();
        }

        @Override
        public Fragment getFragment() {
            return UploaderFragment.this;
        }
    };

    public static UploaderFragment newInstance(Channel uploader) {
        Bundle args = new Bundle();
        args.putParcelable("arg_uploader", uploader);
        UploaderFragment fragment = new UploaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Once pageController is null, getIndex returns -1, getCount2 returns 0 and setTabVisible
        // does nothing.
        pageController = null;
        uploaderPresenter.attachView(null);
        super.onDestroyView();
    }

    @Override
    public ChromeController getTabState() {
        // No null check here, so this may only be called while the view exists.
        return pageController.getChromeController();
    }

    @Override
    public int getIndex() {
        return pageController != null ? pageController.getCurrentPosition() : -1;
    }

    @Override
    public void bindResult(AdView data) {
        uploaderPresenter.bindTab(data);
    }

    @Override
    public ChannelHeader getPageState() {
        return uploaderPresenter.getChannelList();
    }

    @Override
    public int getCount2() {
        return pageController == null ? 0 : pageController.getCount2();
    }

    @Override
    public void setTabVisible(int index, boolean visible) {
        if (pageController != null) {
            pageController.setCurrentPosition(index, visible);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments give the presenter a null uploader.
        Channel uploader = getArguments() != null ? (Channel) getArguments().getParcelable("arg_uploader") : null;
        uploaderPresenter = new ChannelPresenter(uploader);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cv, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pageController = new MainPageController(view, uploaderPresenter, pageHost);
        uploaderPresenter.attachView((MainPageController) pageController);
    }

    public Channel getUploader() {
        // Reads the arguments on each call, so the fragment must have been created through
        // newInstance.
        return (Channel) getArguments().getParcelable("arg_uploader");
    }

    @Override
    public void onPause() {
        // Both pause and resume use pageController without a null check, since the view exists
        // whenever the fragment is resumed; the controller is paused before the presenter and
        // resumed before it.
        pageController.onPause();
        uploaderPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        pageController.onResume();
        uploaderPresenter.onResume();
    }
}
