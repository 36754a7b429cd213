/*
 * Maps each JSON row to a view type by looking its "ty" up in TYPES, and inflates the layout at
 * the same index of LAYOUTS. It then binds the row through the holder class chosen for that type.
 * "rv" sections without "data" are fetched in the background; the callback stores the array in the
 * row itself and asks for a rebind, so the second bind finds "data" and fills the nested list. The
 * rows list, the pending set and the limit are shared by all methods and touched only on the main
 * thread, since fetch callbacks arrive through onPostExecute.
 */
package kids.com.rhyme.universalRecycler;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.holders.AdviewHolder;
import kids.com.rhyme.holders.AppViewHolder;
import kids.com.rhyme.holders.ArticleUnitVH;
import kids.com.rhyme.holders.ButtonViewHolder;
import kids.com.rhyme.holders.CategoryViewHolder;
import kids.com.rhyme.holders.GameAppViewHolder;
import kids.com.rhyme.holders.GradientCardNativeHolder;
import kids.com.rhyme.holders.OfflineVideoViewHolder;
import kids.com.rhyme.holders.ProductViewHolder;
import kids.com.rhyme.holders.PromoViewHolder;
import kids.com.rhyme.holders.RecyclerViewHolder;
import kids.com.rhyme.holders.VideoViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of JSON, one view type per "ty" key. A row with an unknown "ty" gets an empty, zero-size
 * view. An "rv" section carrying "load" in place of "data" is fetched first and bound once loaded.
 */
public class UniversalRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The index in this array is the view type. LAYOUTS must keep the same order, and
     * onCreateViewHolder and onBindViewHolder need a matching branch, so a new type has to be
     * added in all four places.
     */
    private static final String[] TYPES = {"rv", "yy", "vv", "pv", "ads", "ad", "game", "app", "art", "btn", "cat", "prod"};
    private static final int[] LAYOUTS = {R.layout.unit_recycler, R.layout.unit_video, R.layout.unit_offline_video,
            R.layout.unit_promo, R.layout.unit_native_card, R.layout.unit_adview_row, R.layout.unit_game,
            R.layout.unit_app, R.layout.unit_article, R.layout.unit_button, R.layout.unit_category, R.layout.unit_product};

    private final List<JSONObject> rows = new ArrayList<>();
    // Sections whose "load" request is still pending, so a rebind does not fetch them twice.
    private final Set<JSONObject> loading = Collections.newSetFromMap(new IdentityHashMap<JSONObject, Boolean>());
    /**
     * The starting value of -1 shows every row until setLimit is called.
     */
    private int limit = -1;

    /**
     * At most limit rows are shown; a negative limit shows all.
     */
    public void setLimit(int limit) {
        this.limit = limit;
        // Every row is rebound so that rows that were cut off appear, or rows now over the limit
        // vanish.
        notifyDataSetChanged();
    }

    public void setRows(List<JSONObject> list) {
        // A null list leaves the adapter empty, which is what UniversalRecyclerView.clearAllBlocks
        // relies on.
        rows.clear();
        addRows(list);
    }

    public void addRows(List<JSONObject> list) {
        if (list != null)
            rows.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 10 rows with limit 3 give 3, limit -1 gives 10, and limit 0 gives none.
        return limit < 0 ? rows.size() : Math.min(limit, rows.size());
    }

    @Override
    public int getItemViewType(int position) {
        // optString gives "" for a missing key, so a row without "ty" falls through to the unknown
        // type.
        String ty = rows.get(position).optString("ty");
        for (int i = 0; i < TYPES.length; i++)
            if (TYPES[i].equals(ty))
                return i;
        // One past the last index, for example 12, marks an unknown type and gets the empty
        // holder.
        return TYPES.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPES.length) {
            View empty = new View(parent.getContext());
            // With zero size the row takes no space but still holds its position.
            empty.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return new RecyclerView.ViewHolder(empty) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false);
        switch (TYPES[viewType]) {
            case "rv":
                return new RecyclerViewHolder<>(view);
            case "yy":
                return new VideoViewHolder(view);
            case "vv":
                return new OfflineVideoViewHolder(view);
            case "pv":
                return new PromoViewHolder(view);
            case "ads":
                return new GradientCardNativeHolder(view);
            case "ad":
                return new AdviewHolder(view);
            case "game":
                return new GameAppViewHolder(view);
            case "app":
                return new AppViewHolder(view);
            case "art":
                return new ArticleUnitVH(view);
            case "btn":
                return new ButtonViewHolder(view);
            case "cat":
                return new CategoryViewHolder(view);
            default:
                // "prod" is the only type left at this point.
                return new ProductViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JSONObject row = rows.get(position);
        // The empty holder for unknown types matches no branch, so nothing is bound to it.
        if (holder instanceof RecyclerViewHolder)
            bindSection((RecyclerViewHolder<?>) holder, row);
        else if (holder instanceof VideoViewHolder)
            ((VideoViewHolder) holder).fill(row, null, position);
        else if (holder instanceof OfflineVideoViewHolder)
            ((OfflineVideoViewHolder) holder).fill(row, position);
        else if (holder instanceof PromoViewHolder)
            ((PromoViewHolder) holder).fill(row, position);
        else if (holder instanceof GradientCardNativeHolder)
            ((GradientCardNativeHolder) holder).fill(row);
        else if (holder instanceof AdviewHolder)
            ((AdviewHolder) holder).fill(row);
        else if (holder instanceof GameAppViewHolder)
            ((GameAppViewHolder) holder).fill(row, position);
        else if (holder instanceof AppViewHolder)
            ((AppViewHolder) holder).fill(row, position);
        else if (holder instanceof ArticleUnitVH)
            ((ArticleUnitVH) holder).fill(row, position);
        else if (holder instanceof ButtonViewHolder)
            ((ButtonViewHolder) holder).fill(row, position);
        else if (holder instanceof CategoryViewHolder)
            ((CategoryViewHolder) holder).fill(row, position);
        else if (holder instanceof ProductViewHolder)
            ((ProductViewHolder) holder).fill(row, position);
    }

    /**
     * A section is bound only once it has "data"; until then it shows empty, without header or
     * view-all, and its "load" URL is fetched (once while pending).
     */
    private void bindSection(RecyclerViewHolder<?> holder, JSONObject row) {
        if (row.has("data")) {
            holder.fill(row);
            return;
        }
        // A recycled holder may still show another section, so its content, header, view-all and
        // tag are reset before the row is loaded.
        holder.getUniversalRecyclerView().clearAllBlocks();
        holder.itemView.findViewById(R.id.header_rv).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.view_all).setVisibility(View.GONE);
        holder.itemView.setTag(null);
        String url = row.optString("load", null);
        // add returns false while this same object is still pending, so a rebind during the fetch
        // does not start a second request. A row without "load" just stays empty.
        if (url != null && loading.add(row))
            loadSection(row, url);
    }

    private void loadSection(final JSONObject row, String url) {
        BasicCallBack callBack = new BasicCallBack() {
            @Override
            public void callBack(int status, Object data) {
                // The row is removed before the status check, so a failed fetch leaves the row
                // without "data" and the next bind tries again.
                loading.remove(row);
                if (status != ActivitySwitchHelper.STATUS_SUCCESS)
                    return;
                JSONArray array = ((JSONObject) data).optJSONArray("data");
                try {
                    // An empty array still counts as loaded, because has("data") is then true and
                    // the row is never fetched again.
                    row.put("data", array != null ? array : new JSONArray());
                } catch (JSONException e) {
                    return;
                }
                // The rows may have been replaced while the fetch ran, giving -1. A row beyond the
                // limit, say index 5 with limit 3, keeps its data but is not notified until
                // setLimit rebinds all rows.
                int index = rows.indexOf(row);
                if (index >= 0 && index < getItemCount())
                    notifyItemChanged(index);
            }
        };
        // The thread pool lets several sections load in parallel rather than one after another on
        // the serial default.
        new BaseCustomAsyncClass(callBack, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
