/*
 * Shows a list described by a JSON string passed as the "data" extra. That JSON's "data" array
 * fills the UniversalRecyclerView, "header" sets the toolbar title, and "inside_type" with
 * "inside_span_count" choose the layout manager. The helper context is set in onCreate and
 * onResume because the layout managers are built from ActivitySwitchHelper.context.
 */
package kids.com.rhyme.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kids.com.naniteremorni.R
import kids.com.rhyme.Utilities.ActivitySwitchHelper
import kids.com.rhyme.Utilities.CommonUtils
import kids.com.rhyme.universalRecycler.UniversalRecyclerView

import org.json.JSONObject

class RecyclerActivity : AppCompatActivity() {
    lateinit var recyclerView : UniversalRecyclerView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom2)

        // This must run before the layout managers below read ActivitySwitchHelper.context.
        ActivitySwitchHelper.setContext(this)
        recyclerView = findViewById(R.id.start_rv)
        val jsonString = intent.getStringExtra("data")
        // org.json throws JSONException if the extra is not valid JSON, and getString("header")
        // below throws if "header" is absent.
        val jsonObject = JSONObject(jsonString)
        val subData = jsonObject.optJSONArray("data")
        val array = CommonUtils.makeArrayList(subData)

        recyclerView.fill(array)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.title = jsonObject.getString("header")

        // If the keys are absent, the defaults are one span and type "v", which gives a
        // single-column grid.
        val spanCount = jsonObject.optInt("inside_span_count",1)
        val insideType = jsonObject.optString("inside_type","v")

        CommonUtils.setBackNavigationToolbar(this,toolbar)

        // The checks run in the order h, g, v. With span count 3, "vg" gives a 3-column grid
        // because "g" is tested before "v". "hg" gives a horizontal list, and an unmatched type
        // such as "x" gives a 3-column grid.
        val layoutManager = if(insideType.contains("h")) {
            LinearLayoutManager(ActivitySwitchHelper.context, RecyclerView.HORIZONTAL, false)
        }else if(insideType.contains("g")){
            GridLayoutManager(ActivitySwitchHelper.context, spanCount)
        } else if(insideType.contains("v")){
            GridLayoutManager(ActivitySwitchHelper.context, 1)
        }else{
            GridLayoutManager(ActivitySwitchHelper.context, spanCount)
        }
        recyclerView.layoutManager = layoutManager
    }

    override fun onResume() {
        super.onResume()
        ActivitySwitchHelper.setContext(this)
    }
    override fun onStop() {
        super.onStop()
    }
}
