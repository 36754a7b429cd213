/*
 * Builds a fixed list of stories from two string arrays and shows it in a recycler view with
 * swipe-to-refresh. onCreateView inflates the layout once and reuses it after that. onViewCreated
 * turns each title and its description into a JSON entry, inserts a native ad entry after every
 * tenth one, and passes the list to the recycler's fill. It also passes a callback that stops the
 * refresh spinner on success. A pull to refresh clears the recycler and fills it again from the
 * same list.
 */
package kids.com.rhyme.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryListFragment extends Fragment {
    View rootView;
    SwipeRefreshLayout swipeRefresh;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {


        // The view is kept in a field, so when the fragment's view is recreated it reuses the
        // first inflated tree instead of inflating a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.youtube_page, container, false);
        } else {

            // A reused view may still be attached to its old container, and a view can have only
            // one parent, so it is detached before being returned.
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsApplication app = (AnalyticsApplication) getActivity().getApplication();


        // The banner slot in this layout is hidden, so the ads on this screen come from the native
        // entries in the list.
        AdView adView = view.findViewById(R.id.unit_adview);
        adView.setVisibility(View.GONE);
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        final UniversalRecyclerView videoList = view.findViewById(R.id.video_list_view);

        final BasicCallBack callBack = new BasicCallBack() {
            @Override
            public void callBack(int status, Object message) {

                if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
                    swipeRefresh.setRefreshing(false);
                }


            }
        };

        // Descriptions pair with titles by index, so des needs at least as many entries as titles.
        String[] desArray = getResources().getStringArray(R.array.des);
        String[] videoName = getResources().getStringArray(R.array.titles);

        final ArrayList<JSONObject> items = new ArrayList<JSONObject>();

        // With 25 titles, ads go after indices 0, 10 and 20, which gives 28 entries in all.
        for (int i = 0; i < videoName.length; i++) {
            JSONObject video = new JSONObject();

            // Each add comes after its puts, so if a put throws, that story and its ad are both
            // left out.
            try {
                video.put("ty", "yy");
                video.put("tag", "story");
                video.put("des", desArray[i]);
                video.put("name", videoName[i]);
                items.add(video);
                // a native ad follows every tenth story, starting with the first
                if (i % 10 == 0) {
                    JSONObject ad = new JSONObject();
                    ad.put("ty", "ad");
                    ad.put("company", "admob");
                    ad.put("type", "native");
                    items.add(ad);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        videoList.fill(null, items, callBack);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The refresh reuses the items built once above and fetches no new data here.
                videoList.clearAllBlocks();

                videoList.fill(null, items, callBack);

                if (CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context) == false) {
                    swipeRefresh.setRefreshing(false);
                }


                swipeRefresh.setRefreshing(false);


            }
        });


    }
}
