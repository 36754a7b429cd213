/*
 * Binds one JSON section of a screen into a row that holds a nested list. fill reads the section
 * object: "type" and "spanCount" pick the layout manager, "limit" caps the adapter and toggles a
 * show-more label, "data" feeds the inner list, and "header" sets the title. The label opens a
 * deep link, a web link or a full-list screen. The section's "tag" is stored on the row view so
 * that a later fill with the same section returns early.
 */
package kids.com.rhyme.holders

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import kids.com.naniteremorni.R
import kids.com.rhyme.Utilities.ActivitySwitchHelper
import kids.com.rhyme.Utilities.CommonUtils
import kids.com.rhyme.Utilities.DeepLinkHandleProvider
import kids.com.rhyme.Utilities.Utils
import kids.com.rhyme.activity.RecyclerActivity
import kids.com.rhyme.universalRecycler.UniversalRecyclerAdapter
import kids.com.rhyme.universalRecycler.UniversalRecyclerView

import org.json.JSONArray
import org.json.JSONObject

/**
 * The inner list view is looked up once per holder. fill requires its adapter to already be a
 * UniversalRecyclerAdapter, because the casts below fail otherwise.
 */
class RecyclerViewHolder<T>(var view: View) : RecyclerView.ViewHolder(view) {
    var universalRecyclerView: UniversalRecyclerView

    init {

        universalRecyclerView = view.findViewById(R.id.unit_rv);
    }

    fun fill(jsonObject: JSONObject) {
        // Skip rebinding when this holder already shows the same tagged section
        if (view.tag != null && view.tag != "" && view.tag == jsonObject.optString("tag")) {
            return;
        }

        // -1 means no span count was given; the grid branches ("g", "s" and unknown types) then use 4.
        var spanCount = jsonObject.optInt("spanCount", -1)
        // A missing "type" falls back to "v", which is a single-column grid. The span count only
        // matters for "g", "s" and unknown types.
        val type = jsonObject.optString("type", "v")



        if (type == "h") {
            universalRecyclerView.setLayoutManager(
                LinearLayoutManager(
                    ActivitySwitchHelper.context, LinearLayoutManager.HORIZONTAL, false
                )
            )
        } else if (type == "g") {
            if (spanCount == -1) {
                universalRecyclerView.setLayoutManager(
                    GridLayoutManager(
                        ActivitySwitchHelper.context, 4
                    )
                )
            } else {
                universalRecyclerView.setLayoutManager(
                    GridLayoutManager(
                        ActivitySwitchHelper.context, spanCount
                    )
                )
            }
        } else if (type == "v") {
            universalRecyclerView.setLayoutManager(
                GridLayoutManager(
                    ActivitySwitchHelper.context, 1
                )
            )
        } else if (type == "s") {
            if (spanCount == -1) spanCount = 4
            // Example: {"type":"s"} with no spanCount gives four vertical staggered columns.
            val manager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
            universalRecyclerView.setLayoutManager(manager)
            universalRecyclerView.setHasFixedSize(true)
        } else if (type == "gh") {

            // "gh" always lays items out in two horizontal rows and ignores spanCount.
            val manager = GridLayoutManager(
                ActivitySwitchHelper.context,
                2,
                GridLayoutManager.HORIZONTAL,
                false
            )
            universalRecyclerView.setLayoutManager(manager)
        } else {

            // Unknown types are grids of spanCount columns.
            if (spanCount == -1) spanCount = 4
            universalRecyclerView.setLayoutManager(
                GridLayoutManager(
                    ActivitySwitchHelper.context, spanCount
                )
            )
        }


        val limit = jsonObject.optInt("limit", -1)
        val showAllLink = jsonObject.optString("showAllLink", null)
        val showAllDeepLink = jsonObject.optString("showAllDeepLink", null)
        val showAllView = this.view.findViewById<TextView>(R.id.view_all)

        // Only a positive limit shows the label, while zero, negative or missing passes -1 to the
        // adapter. Both branches set visibility because recycled holders keep state from their
        // previous section.
        if (limit > 0) {

            (universalRecyclerView.adapter as UniversalRecyclerAdapter).setLimit(limit)
            showAllView.visibility = View.VISIBLE
            showAllView.text = jsonObject.optString("showMoreText", "Show More")
        } else {
            (universalRecyclerView.adapter as UniversalRecyclerAdapter).setLimit(-1)
            showAllView.visibility = View.GONE
        }

        // A section without "tag" stores an empty string, which the early-return check never
        // matches, so such sections are rebound every time.
        this.view.tag = jsonObject.optString("tag");
        // optJSONArray returns null when "data" is missing or not an array: the section is empty then.
        val array: JSONArray = jsonObject.optJSONArray("data") ?: JSONArray()
        val list = CommonUtils.makeArrayList(array)
        universalRecyclerView.fill(list)

        // The listener captures this section's JSON and links, and a later fill replaces it.
        showAllView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ActivitySwitchHelper.trackEvent("show_all", "Clicked")
                // With neither link set, the full section JSON goes to the list screen as the
                // "data" extra. Otherwise the deep link is preferred over the web link.
                if (CommonUtils.isNull(showAllLink) && CommonUtils.isNull(showAllDeepLink)) {
                    val intent = Intent(ActivitySwitchHelper.context, RecyclerActivity::class.java)
                    intent.putExtra("data", jsonObject.toString());
                    ActivitySwitchHelper.context.startActivity(intent)
                } else {
                    if (CommonUtils.isNotNull(showAllDeepLink))
                        DeepLinkHandleProvider.openThisUrl(showAllDeepLink)
                    else Utils.openCustomTab(showAllLink)


                }

            }
        })

        val headerTv=this.view.findViewById<TextView>(R.id.header_rv)

        val header_rv = jsonObject.optString("header", null)

        // The header shows only when "header" is present. Otherwise it is hidden so that a
        // recycled row drops an earlier title.
        if(header_rv!=null){
            headerTv.text=header_rv
            headerTv.visibility=View.VISIBLE
        }else{
            headerTv.visibility=View.GONE
        }


    }
}
