/*
 * Supplies one page per entry of a JSON array to a ViewPager. Each page shows the entry's 1-based
 * number above its text, shows a swipe hint on the first page only, and carries an ad view that
 * ActivitySwitchHelper loads. A page view is added to the container when it is created and removed
 * when it is destroyed, and that view is also the key object the pager later matches back to its
 * page.
 */
package kids.com.rhyme.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.ads.AdView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONArray;

public class VerticalViewPagerAdapter extends PagerAdapter {

  private Context context;
  private JSONArray factsList;


  public VerticalViewPagerAdapter(Context context, JSONArray factsList) {
    this.context = context;
    this.factsList = factsList;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    // The page count is the array length, so an empty array gives a pager with no pages.
    return factsList.length();
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    View view = layoutInflater.inflate(R.layout.view_pager_item, container, false);

    TextView fact = view.findViewById(R.id.baby_fact);
    TextView swipeUp = view.findViewById(R.id.swipe_up);
    // Replacement characters in the feed stand for quotes
    String factText = factsList.optString(position).replace("\ufffd", "\"");


    // Position 0 with text "Hi" shows as "1 \n \n Hi", which puts the number on its own line above
    // the text.
    fact.setText(String.format("%s \n \n %s", position + 1, factText));

    // Both branches set the visibility, so the hint is handled the same way on every page that is
    // built.
    if (position == 0) {
      swipeUp.setVisibility(View.VISIBLE);
    } else {
      swipeUp.setVisibility(View.GONE);
    }

    AdView adView = view.findViewById(R.id.unit_adview);
    ActivitySwitchHelper.openAdviewAd(adView);

    container.addView(view);
    return view;
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    // This matches because instantiateItem returns the page view itself as the key.
    return view == object;
  }

}
