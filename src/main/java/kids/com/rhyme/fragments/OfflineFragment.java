/*
 * Builds the same tab-loading machinery as MainFragment, but onActivityCreated runs loadOffline.
 * That method fills the list with a fixed sequence of local "vv" blocks with "ads" blocks placed
 * among them. When it renders JSON, loadFragmentData passes the Remote Config main screen config
 * to the list along with the items, if there is one.
 */
package kids.com.rhyme.fragments;

import all.messenger.video.firebaseConfig.RemoteConfig;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.CommonUtils;
import kids.com.rhyme.Utilities.SharedPrefHelper;
import kids.com.rhyme.models.TabConfig;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineFragment extends Fragment {

  /**
   * The number of "vv" blocks loadOffline builds.
   */
  public static int size = 5;
  /**
   * Parallel tables of raw resource ids, seven entries each.
   */
  public static int[] images = {R.raw.image_1, R.raw.image_1, R.raw.image_2, R.raw.image_3, R.raw.image_4, R.raw.image_5, R.raw.image_5};
  public static int[] videos = {R.raw.video_1, R.raw.video_1, R.raw.video_2, R.raw.video_3, R.raw.video_4, R.raw.video_5, R.raw.video_5};

  UniversalRecyclerView recyclerView;
  ProgressBar progressBar;
  ArrayList<JSONObject> items = new ArrayList<>();
  private TabConfig.Tab currentTab;

  private void loadData() {
    if (currentTab != null) {
      if (CommonUtils.isNotNull(currentTab.getApi_url())) {
        progressBar.setVisibility(View.VISIBLE);
        String response_key = currentTab.getResponse_key();
        response_key = CommonUtils.isNull(response_key) ? "response" : response_key;
        final String[] obj = {SharedPrefHelper.getResponse(requireContext(), response_key)};
        // Show the cached response first, then refresh from the network
        if (CommonUtils.isNotNull(obj[0])) {
          loadFragmentData(obj[0]);
          progressBar.setVisibility(View.GONE);
        }
        String finalResponse_key = response_key;
        BasicCallBack basicCallBack = new BasicCallBack() {
          @Override
          public void callBack(int status, Object data) {
            if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
              try {
                SharedPrefHelper.saveResponse(requireContext(), finalResponse_key, data.toString());
                obj[0] = data.toString();
                progressBar.setVisibility(View.GONE);
                loadFragmentData(obj[0]);
              } catch (Exception e) {
              }
            }
          }
        };
        new BaseCustomAsyncClass(basicCallBack, currentTab.getApi_url())
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      } else {
        loadFragmentData(RemoteConfig.getInstance(requireContext())
            .getString(currentTab.getData()));
      }
    }
  }

  private void loadFragmentData(String json) {
    items.clear();
    recyclerView.clearAllBlocks();
    try {
      JSONObject jsonObject = new JSONObject(json);
      JSONArray itemArray = jsonObject.getJSONArray("items");
      if (itemArray != null && itemArray.length() > 0) {
        for (int i = 0; i < itemArray.length(); i++) {
          JSONObject jo = itemArray.getJSONObject(i);
          items.add(jo);
        }
      }
      // With a main screen config the list is filled with that config plus the items; otherwise it
      // is filled with the items alone.
      if ( RemoteConfig.getScreenApiConfig(requireContext()).getMain_screen() != null ){
        recyclerView.fill(RemoteConfig.getScreenApiConfig(requireContext()).getMain_screen(), items, null);

      }else{
        recyclerView.fill(items);
      }

    } catch (JSONException e) {
    }

  }

  /**
   * With size 5 this gives six blocks: vv, ads, vv, vv, vv, vv. The a == 5 case adds a second ad
   * only when size is above 5.
   */
  private void loadOffline() {
    ArrayList<JSONObject> blocks = new ArrayList<>();
    for (int a = 0; a < size; a++) {
      JSONObject jsonObject = new JSONObject();
      try {
        // Insert an ad block before these positions
        if (a == 1 || a == 5) {
          jsonObject.put("ty", "ads");
          jsonObject.put("type", "common");
          blocks.add(jsonObject);
          // A fresh object is needed because the ad object is already in the list, and reusing it
          // would overwrite its "ty".
          jsonObject = new JSONObject();
        }
        jsonObject.put("ty", "vv");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      blocks.add(jsonObject);
    }

    // A grid with span count 1 lays the blocks out in a single column.
    recyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context, 1));
    recyclerView.fill(blocks);
  }

  public static OfflineFragment newInstance(TabConfig.Tab currentTab) {
    OfflineFragment fragmentOne = new OfflineFragment();
    fragmentOne.setCurrentTab(currentTab);
    return fragmentOne;
  }

  private void setCurrentTab(TabConfig.Tab currentTab) {
    this.currentTab = currentTab;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    loadOffline();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View inflate = inflater.inflate(R.layout.fragment_one, container, false);
    recyclerView = inflate.findViewById(R.id.start_rv);
    progressBar = inflate.findViewById(R.id.progress_bar);
    return inflate;
  }
}
