/*
 * Binds one product JSON object to a card half the screen wide. The card shows the image, name,
 * price, an optional struck-through old price, a "new" badge and a company label tinted by seller.
 * Tapping the image opens the product URL, in the in-app browser when "webview" is true or in an
 * external browser when it is not. fill stores that flag in a field, and the listener reads it at
 * click time.
 */
package kids.com.rhyme.holders;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private TextView priceView, nameView, oldPriceView, companyView, isNewView;
    private String name;
    /**
     * Set by fill and read by the image click listener; the listener is replaced on every fill, so
     * it follows the item bound last.
     */
    private Boolean webview = false;

    public ProductViewHolder(View itemView) {
        super(itemView);
        RelativeLayout relativeLayout = itemView.findViewById(R.id.rl_product);
        int screenWidth = ActivitySwitchHelper.getScreenWidth();
        // Fixed once at construction: a 1080 px wide screen gives 540 px cards.
        relativeLayout.getLayoutParams().width = screenWidth / 2;
        imageView = itemView.findViewById(R.id.product_image);
        priceView = itemView.findViewById(R.id.product_price);
        isNewView = itemView.findViewById(R.id.is_new);
        nameView = itemView.findViewById(R.id.product_name);
        oldPriceView = itemView.findViewById(R.id.old_price);
        companyView = itemView.findViewById(R.id.company);
        // Hidden by default; fill shows it only for items with "is_new".
        isNewView.setVisibility(View.GONE);
    }

    public void fill(final JSONObject object, int position) {

        Glide.with(ActivitySwitchHelper.context).load(object.optString("image")).into(imageView);
        // optInt gives 0 when "price" is missing, so the label then reads " ₹: 0".
        int price = object.optInt("price");
        priceView.setText(" ₹: " + price);
        name = object.optString("name");
        nameView.setText(name);
        boolean isnew = object.optBoolean("is_new");
        isNewView.setVisibility(isnew ? View.VISIBLE : View.GONE);
        int oldprice = object.optInt("old_price");
        // STRIKE_THRU_TEXT_FLAG draws the old price struck through; OR keeps the existing flags.
        this.oldPriceView.setPaintFlags(this.oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The text is set on every bind; whether the view shows is decided afterwards from
        // "show_old".
        this.oldPriceView.setText(" ₹:  " + oldprice);
        String company = object.optString("company");
        // The raw, uncapitalised company string is passed here, so the lowercase matches in
        // setCompanyColor see the source text.
        setCompanyColor(company);
        // Capitalises the first letter, e.g. "amazon" becomes "Amazon"; an empty value stays empty.
        String cname = company.isEmpty() ? company : company.substring(0, 1).toUpperCase() + company.substring(1);
        companyView.setText(cname);
        webview = object.optBoolean("webview", false);

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (webview) {
                    // The "ad" flag defaults to false when absent.
                    ActivitySwitchHelper.openInAppBrowser(object.optString("url"),object.optString("name"),object.optBoolean("ad",false));
                } else {
                    ActivitySwitchHelper.openInBrowser(object.optString("url"));
                }

            }
        });
        boolean showOld = object.optBoolean("show_old", false);
        // The old price is visible only when "show_old" is true; a missing key hides it.
        if (showOld) {
            oldPriceView.setVisibility(View.VISIBLE);

        } else {
            oldPriceView.setVisibility(View.GONE);
        }

    }

    /**
     * Matching is case-sensitive substring, checked in order with the first match winning.
     * "dreamstore" reuses the paytm colour, and a name matching none of the four leaves the
     * current background untouched.
     */
    public void setCompanyColor(String company) {
        if (company.contains("amazon")) {
            this.companyView.setBackgroundColor(ActivitySwitchHelper.context.getResources().getColor(R.color.amazon_color));
        } else  if (company.contains("flipkart")) {
            this.companyView.setBackgroundColor(ActivitySwitchHelper.context.getResources().getColor(R.color.flipkart_color));

        } else  if (company.contains("paytm")) {
            this.companyView.setBackgroundColor(ActivitySwitchHelper.context.getResources().getColor(R.color.paytm_color));

        } else  if (company.contains("dreamstore")) {
            this.companyView.setBackgroundColor(ActivitySwitchHelper.context.getResources().getColor(R.color.paytm_color));

        }
    }
}
