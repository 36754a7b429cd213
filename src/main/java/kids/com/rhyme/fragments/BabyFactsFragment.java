/*
 * Shows parenting facts fetched as JSON in a vertical pager. The view is inflated once and cached
 * in rootView, and later onCreateView calls detach it from its old parent before returning it.
 * Each onViewCreated call shows a wait layout and starts an async fetch when the network is up.
 * Its callback hides the layout and gives the pager an adapter built from the response's "data"
 * array. Without network only a toast is shown.
 */
package kids.com.rhyme.fragments;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.adapters.VerticalViewPagerAdapter;

import me.kaelaela.verticalviewpager.VerticalViewPager;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabyFactsFragment extends Fragment {

  View rootView;
  VerticalViewPager factsPager;
  ArrayList<String> factsList = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    if (rootView == null) {
      factsList.add("The pituitary hormone otherwise called the growth hormone is produced in children only in the fourth stage of sleep, this is usually the fourth hour into a deep sleep");
      factsList.add("Lying a child on his bak frequently for extended periods could lead to the baby developing a flat area where the head rests.\n");

      rootView = inflater.inflate(R.layout.baby_facts_fragment, container, false);
      factsPager = rootView.findViewById(R.id.vertical_view_pager);
    } else {
      // A cached view that is still attached to its previous parent cannot be added to a new one,
      // so it is removed from that parent first.
      ViewParent parent = rootView.getParent();
      if (parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeView(rootView);
      }
    }
    return rootView;
  }


  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final LinearLayout waitLayout = view.findViewById(R.id.wait_layout);
    BasicCallBack goParentCallback = new BasicCallBack() {
      @Override
      public void callBack(int status, Object data) {
        // Only STATUS_SUCCESS hides the wait layout; on any other status it stays visible.
        if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
          waitLayout.setVisibility(View.GONE);
          // On success the wait layout is hidden even if the response has no "data" array, and in
          // that case the pager gets no adapter.
          JSONObject response = (JSONObject) data;
          JSONArray facts = response.optJSONArray("data");
          if (facts != null) {
            VerticalViewPagerAdapter verticalViewPagerAdapter = new VerticalViewPagerAdapter(ActivitySwitchHelper.getContext(), facts);
            factsPager.setAdapter(verticalViewPagerAdapter);
          }
        }
      }
    };

    // This check runs on every onViewCreated, so a reused view starts a new fetch too.
    if (CheckNetwork.isInternetAvailable(ActivitySwitchHelper.getContext())) {
      waitLayout.setVisibility(View.VISIBLE);
      new BaseCustomAsyncClass(goParentCallback, "https://content.example/trackapps/tips/tipsparents.json")
          .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    } else {
      ActivitySwitchHelper.showToast("Internet is not available,");
      return;
    }
    AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
  }

}
