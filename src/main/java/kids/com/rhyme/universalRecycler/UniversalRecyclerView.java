package kids.com.rhyme.universalRecycler;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A RecyclerView that shows JSON rows through its own UniversalRecyclerAdapter, vertically until
 * a caller sets another layout manager. Rows come from a list or from the "data" array of a feed.
 */
public class UniversalRecyclerView extends RecyclerView {

    private final UniversalRecyclerAdapter adapter = new UniversalRecyclerAdapter();

    public UniversalRecyclerView(Context context) {
        this(context, null);
    }

    public UniversalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null)
            setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        setAdapter(adapter);
    }

    /**
     * Shows rows in place of what was shown.
     */
    public void fill(List<JSONObject> rows) {
        adapter.setRows(rows);
    }

    /**
     * Shows the rows of the "data" array of url, in place of what was shown.
     */
    public void fill(String url) {
        load(url, true, null);
    }

    /**
     * Shows rows (when not null), then appends the rows of url (when not null) once it loads.
     * callBack gets STATUS_SUCCESS when done, or STATUS_FAIL when the fetch fails.
     */
    public void fill(String url, List<JSONObject> rows, BasicCallBack callBack) {
        if (rows != null)
            adapter.setRows(rows);
        if (url != null)
            load(url, false, callBack);
        else if (callBack != null)
            callBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, null);
    }

    public void addToListEnd(List<JSONObject> rows) {
        adapter.addRows(rows);
    }

    public void clearAllBlocks() {
        adapter.setRows(null);
    }

    private void load(String url, final boolean replace, final BasicCallBack callBack) {
        BasicCallBack loaded = new BasicCallBack() {
            @Override
            public void callBack(int status, Object data) {
                if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
                    List<JSONObject> rows = new ArrayList<>();
                    JSONArray array = ((JSONObject) data).optJSONArray("data");
                    for (int i = 0; array != null && i < array.length(); i++)
                        if (array.optJSONObject(i) != null)
                            rows.add(array.optJSONObject(i));
                    if (replace)
                        adapter.setRows(rows);
                    else
                        adapter.addRows(rows);
                }
                if (callBack != null)
                    callBack.callBack(status, data);
            }
        };
        new BaseCustomAsyncClass(loaded, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
