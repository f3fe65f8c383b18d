/*
 * Fragment that shows one feed page built from a LanvoLixRequest carried as JSON in its arguments.
 * newInstance stores the request and title, and onCreate reads them back and makes a FeedPage.
 * onViewCreated wraps the inflated view in a CardViewHolder that becomes both the presenter and
 * the page's bound view holder; onDetach unbinds it. Pause and resume are forwarded to presenter
 * and page before the superclass, so they rely on onViewCreated having run.
 */
package app.feed2;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.adapter5.CountProvider;
import app.clip.CrashReporter;
import app.feed.ui.FeedPage;
import app.feed.ui.PageListener;
import app.lanvolix.LanvoLixRequest;
import app.ui.base.RecyclerViewContract;
import app.ui.card.CardView2;
import app.ui.card.CardViewHolder;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class FeedFragment extends Fragment implements RecyclerViewContract.ActivityProvider, CountProvider {

    private PageListener feed;
    private CardView2 presenter;


    /**
     * Builds a label from the request type; unknown types give the prefix with an empty suffix.
     */
    public static String getFeedName(LanvoLixRequest request){
        switch (request.getType()){
            case 1 :{
                return "FeedFragment for : "+"home_feed";
            }

            case 6 :{
                return  "FeedFragment for : "+"trending_channels_feed";
            }

            case 4 :{
                return "FeedFragment for : "+"subscribed_channels_feed";
            }

            case 3 :{
                return "FeedFragment for : "+"subscribers_feed";
            }

            case 2 :{
                return "FeedFragment for : "+"channel_feed";
            }

            default: {
                return "FeedFragment for : "+"";
            }
        }

    }


    /**
     * If request.toJson fails, the error is reported and the fragment is still created with
     * whatever the JSON object holds by then.
     */
    public static Fragment newInstance(LanvoLixRequest request, String title){
        JSONObject object = new JSONObject();
        try {
            request.toJson(object);
        }catch (JSONException e){
            CrashReporter.reportError(e);
        }
        Fragment fragment = new FeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg_argument_json", object.toString());
        bundle.putString("arg_title", title);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onDetach() {
        // Drops the presenter and unbinds the page from the view holder before the superclass
        // detaches.
        presenter = null;
        feed.bindViewHolder(null);
        super.onDetach();
    }


    @Override
    public int getCount2() {
        // Reports 0 while no view holder exists.
        return presenter == null ? 0 : presenter.getCount2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle bundle = getArguments();
        // With no arguments, request and title stay null and FeedPage is created with those nulls.
        LanvoLixRequest request = null;
        String title = null;
        if(bundle != null){
            request = new LanvoLixRequest(AppUtils.JsonUtils.parseObject(bundle.getString("arg_argument_json",null)));
            title = bundle.getString("arg_title");
        }
        feed = new FeedPage(request, title);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cj, container ,false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The same holder serves as this fragment's presenter and as the page's view, until
        // onDetach clears both.
        CardViewHolder holder = new CardViewHolder(view, feed, this);
        presenter = holder;
        feed.bindViewHolder((CardView2) holder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because feed is only assigned in onCreate.
        if(feed != null) {
            feed.onDestroy();
        }
    }



    @Override
    public void onPause() {
        presenter.onPause();
        feed.onPause();
        super.onPause();
    }



    @Override
    public void onResume() {
        presenter.onResume();
        feed.onResume();
        super.onResume();
    }
}
