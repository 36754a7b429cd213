/*
 * Lists blocks in a UniversalRecyclerView in one of two modes picked from the arguments. With
 * "url", the list fills itself from that URL. Otherwise the "search" argument is a YouTube
 * playlist id whose items are fetched and turned into blocks. The view and first load are built
 * once, and later onCreateView calls return the cached view. onViewCreated wires swipe-to-refresh,
 * which reloads feedUrl or the playlist. It also wires a switch, shown only for URLs containing
 * "goparento", which swaps between that URL and a fixed English feed. The refresh and switch reuse
 * whichever dataCallback the mode set up.
 */
package kids.com.rhyme.fragments;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomFragment extends Fragment {

  SwipeRefreshLayout refreshLayout;
  /**
   * In URL mode this only stops the spinner; in playlist mode it is the callback that fills the
   * list. The refresh and switch listeners pass it to later fills.
   */
  BasicCallBack dataCallback;
  /**
   * The YouTube playlist id, read from the "search" argument.
   */
  String searchTerm;
  ImageView backButton;
  Switch goparentoSwitch;
  /**
   * The URL the list currently shows. It starts as url and the switch changes it. In playlist mode
   * it stays empty, so a refresh reloads the playlist instead.
   */
  String feedUrl;
  private UniversalRecyclerView recyclerView;
  private RelativeLayout relativeLayout;
  private String url;
  private View view;
  private boolean showToolBar = true;
  /**
   * The playlist callback ignores responses while this is true.
   */
  Boolean hasUrl = false;

  /**
   * Hides the switch, then starts an async fetch of the playlist whose callback rebuilds the list.
   */
  void loadPlaylistItems() {
    goparentoSwitch.setVisibility(View.GONE);
    dataCallback = new BasicCallBack() {
      @Override
      public void callBack(int status, Object data) {

        // On success, each entry of "items" becomes a block {"videoId", "ty": "yy", "res": full
        // response text, "name": title}. Three items give three blocks, each carrying the whole
        // response. A missing or empty array shows a toast and fills an empty list.
        if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
          if (!hasUrl) {
            JSONObject response = (JSONObject) data;
            JSONArray items = response.optJSONArray("items");
            ArrayList<JSONObject> videos = new ArrayList<>();
            if (items != null && items.length() > 0) {
              for (int i = 0; i < items.length(); i++) {
                JSONObject jo = new JSONObject();
                String videoId = items.optJSONObject(i).optJSONObject("snippet").optJSONObject("resourceId").optString("videoId");
                String name = items.optJSONObject(i).optJSONObject("snippet").optString("title");
                try {
                  jo.put("videoId", videoId);
                  jo.put("ty", "yy");
                  jo.put("res", response.toString());
                  jo.put("name", name);
                  videos.add(jo);
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }

            } else {
              ActivitySwitchHelper.showToast("Something went wrong...");
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(ActivitySwitchHelper.context));
            recyclerView.fill(videos);
            refreshLayout.setRefreshing(false);
          }

        } else {
          // A failed fetch only stops the spinner and leaves the current list as it is.
          refreshLayout.setRefreshing(false);
        }
      }
    };

    // The playlist id becomes the playlistId query value, and Urls.fetchDataPart2 supplies the
    // rest of the query.
    String params = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=" + searchTerm
        + Urls.fetchDataPart2;
    new BaseCustomAsyncClass(dataCallback, params)
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Everything is built on the first call only.
    if (view == null) {
      view = inflater.inflate(R.layout.custom_fragment, container, false);
      goparentoSwitch = view.findViewById(R.id.goparento_switch);
      Bundle bundle = getArguments();
      if (bundle != null && bundle.containsKey("url")) {
        this.url = bundle.getString("url");
        feedUrl = this.url;
        // The switch is shown only for URLs that contain "goparento".
        if (url.contains("goparento")) {
          goparentoSwitch.setVisibility(View.VISIBLE);
        } else {
          goparentoSwitch.setVisibility(View.GONE);

        }

        hasUrl = true;

      } else {
        hasUrl = false;
        // Without "url", the "search" argument is taken as the playlist id.
        searchTerm = bundle.getString("search");

      }

      relativeLayout = view.findViewById(R.id.top_view);
      backButton = view.findViewById(R.id.back_button);
      backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getActivity().onBackPressed();

        }
      });

      TextView textView = view.findViewById(R.id.custom_title);
      Typeface tf = Typeface.createFromAsset(ActivitySwitchHelper.context.getAssets(), "fonts/foo.ttf");
      textView.setTypeface(tf);
      // The title argument defaults to "", and an empty title keeps the layout's text.
      String title = bundle.getString("title", "");
      if (!TextUtils.isEmpty(title))
        textView.setText(title);
      recyclerView = view.findViewById(R.id.cf_list);


      // A "title" query parameter in the URL overrides the argument title, so
      // ".../feed?title=Songs" shows "Songs".
      if (!TextUtils.isEmpty(url)) {
        Uri uri = Uri.parse(url);
        String urlTitle = uri.getQueryParameter("title");
        if (!TextUtils.isEmpty(urlTitle)) {
          textView.setText(urlTitle);
        }

        dataCallback = new BasicCallBack() {
          @Override
          public void callBack(int status, Object data) {

            // The spinner stops once the fetch ends, loaded or failed.
            refreshLayout.setRefreshing(false);
          }
        };
        // In URL mode the list fills itself from the URL; the callback only stops the spinner.
        recyclerView.fill(url, null, dataCallback);
      } else {
        loadPlaylistItems();
      }


    } else {
      // The cached view is detached from its old parent before it is reused, for the same reason
      // as in the first creation path.
      ViewParent parent = view.getParent();
      if (parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeView(view);
      }
    }

    return view;
  }


  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The spinner starts with the first view, whose fetch the data callbacks stop; a reused view
    // starts no fetch and keeps its spinner as it was.
    if (refreshLayout == null) {
      refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
      refreshLayout.setRefreshing(true);
    }
    // The listener is set on every onViewCreated and replaces the previous one.
    goparentoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking switches to the English feed, unchecking back to the original URL; the list is
        // cleared first either way.
        recyclerView.clearAllBlocks();
        if (isChecked) {
          feedUrl = "http://goparento.com/api/v1/dev/feed?key=YOUR_API_KEY&lang=en";
          recyclerView.fill(feedUrl, null, dataCallback);
          goparentoSwitch.setText("English");

        } else {
          feedUrl = url;
          recyclerView.fill(feedUrl, null, dataCallback);
          goparentoSwitch.setText("Hindi");

        }
      }
    });
    // A refresh clears the list first, so blocks from the previous load are not kept when the new
    // load adds its own.
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        recyclerView.clearAllBlocks();
        if (!TextUtils.isEmpty(feedUrl)) {
          recyclerView.fill(feedUrl, null, dataCallback);
        } else {
          loadPlaylistItems();
        }

        // Without a network the spinner is stopped here at once, before the failed fetch calls back.
        if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)) {
          refreshLayout.setRefreshing(false);
        }

      }
    });


  }
}
