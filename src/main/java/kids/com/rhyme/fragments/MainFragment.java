/*
 * Shows one tab's items in a UniversalRecyclerView. A tab with an api_url first renders the
 * response cached in shared preferences under its response key, or "response" when it has none. It
 * then fetches the URL, saves the new response and renders again. A tab without one renders the
 * Remote Config string named by its data. Views are bound in onCreateView and loading starts in
 * onActivityCreated, so the views exist before loadData uses them.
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

public class MainFragment extends Fragment {
  UniversalRecyclerView recyclerView;
  ProgressBar progressBar;
  ArrayList<JSONObject> items = new ArrayList<>();
  /**
   * Set only through newInstance and held in a plain field; while it is null loadData does
   * nothing.
   */
  private TabConfig.Tab currentTab;

  private void loadData() {
    if (currentTab != null) {
      if (CommonUtils.isNotNull(currentTab.getApi_url())) {
        progressBar.setVisibility(View.VISIBLE);
        String response_key = currentTab.getResponse_key();
        response_key = CommonUtils.isNull(response_key) ? "response" : response_key;
        // A one-element array lets the anonymous callback replace the value, since captured locals
        // must be effectively final.
        final String[] obj = {SharedPrefHelper.getResponse(requireContext(), response_key)};
        // Show the cached response first, then refresh from the network
        if (CommonUtils.isNotNull(obj[0])) {
          loadFragmentData(obj[0]);
          progressBar.setVisibility(View.GONE);
        }
        // This copy is needed because response_key is reassigned above, so it cannot be captured
        // by the callback directly.
        String finalResponse_key = response_key;
        BasicCallBack basicCallBack = new BasicCallBack() {
          @Override
          public void callBack(int status, Object data) {
            if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
              try {
                // The empty catch swallows any throw, for example requireContext() when the
                // fragment is no longer attached. Then nothing is saved or shown.
                SharedPrefHelper.saveResponse(requireContext(), finalResponse_key, data.toString());
                obj[0] = data.toString();
                progressBar.setVisibility(View.GONE);
                loadFragmentData(obj[0]);
              } catch (Exception e) {
              }
            } else {
              // On failure the progress bar is hidden, and any cached list already shown stays.
              progressBar.setVisibility(View.GONE);
            }
          }
        };
        new BaseCustomAsyncClass(basicCallBack, currentTab.getApi_url())
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      } else {
        // Here the tab's data names the Remote Config key that holds the JSON.
        loadFragmentData(RemoteConfig.getInstance(requireContext())
            .getString(currentTab.getData()));
      }
    }
  }

  /**
   * Replaces the list with the "items" array of json; invalid JSON or no "items" key leaves the list
   * cleared and empty.
   */
  private void loadFragmentData(String json) {
    items.clear();
    recyclerView.clearAllBlocks();
    try {
      JSONObject jsonObject = new JSONObject(json);
      // getJSONArray throws rather than returning null, so a missing key goes to the catch with
      // the list already cleared.
      JSONArray itemArray = jsonObject.getJSONArray("items");
      if (itemArray != null && itemArray.length() > 0) {
        for (int i = 0; i < itemArray.length(); i++) {
          JSONObject jo = itemArray.getJSONObject(i);
          items.add(jo);
        }
      }
      // An empty "items" array still reaches fill, with an empty list.
      recyclerView.fill(items);
    } catch (JSONException e) {
    }

  }


  /**
   * This is the way to attach a tab. The tab is stored in a field, not in the arguments.
   */
  public static MainFragment newInstance(TabConfig.Tab currentTab) {
    MainFragment fragmentOne = new MainFragment();
    fragmentOne.setCurrentTab(currentTab);
    return fragmentOne;
  }

  private void setCurrentTab(TabConfig.Tab currentTab) {
    this.currentTab = currentTab;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    loadData();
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
