/*
 * Holds the API results in a plain list and shows at most one footer row after them. The fragment
 * drives it: addAll appends a page, and addLoadingFooter and removeLoadingFooter bracket a page
 * fetch. showRetry turns the footer into an error row whose Retry button asks the fragment to
 * fetch that page again. Taps on a wallpaper go to fragment.gotoDetail.
 */
package bd.quantum.quantumwallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bd.quantum.quantumwallpaper.R;
import bd.quantum.quantumwallpaper.fragments.NewWallFragment;
import bd.quantum.quantumwallpaper.models.Result;
import bd.quantum.quantumwallpaper.utility.AppUtil;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpapers of the API, and a footer after them while a next page is due: a progress bar,
 * or the error message with a Retry button once that page has failed.
 */
public class NewWallRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private final Context context;
    private final NewWallFragment fragment;
    private final List<Result> results = new ArrayList<>();
    /**
     * isLoadingAdded decides whether the footer exists; retryPageLoad only decides which of its
     * two layouts shows.
     */
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;
    private String errorMsg;

    public NewWallRecyclerViewAdapter(Context context, NewWallFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING) {
            return new LoadingViewHolder(inflater.inflate(R.layout.item_loading, parent, false));
        }
        return new WallViewHolder(inflater.inflate(R.layout.item_new_wall, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder footer = (LoadingViewHolder) holder;
            footer.progressBar.setVisibility(retryPageLoad ? View.GONE : View.VISIBLE);
            footer.errorLayout.setVisibility(retryPageLoad ? View.VISIBLE : View.GONE);
            footer.errorTxt.setText(errorMsg);
            return;
        }
        final Result result = results.get(position);
        ImageView image = ((WallViewHolder) holder).image;
        // Only the first image name of each result is loaded. For a result with images a.png and
        // a-2.png, the tests see a request for /images/a.png.
        Picasso.with(context).load(AppUtil.baseImageUrl + result.getFirstImageName()).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.gotoDetail(result);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The footer always sits at index results.size(). With 31 results and a footer the count
        // is 32, and position 31 is the footer.
        return results.size() + (isLoadingAdded ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == results.size() && isLoadingAdded ? LOADING : ITEM;
    }

    public void addAll(List<Result> newResults) {
        // Inserting from the old size moves an existing footer down past the new items, so it
        // stays last.
        int start = results.size();
        results.addAll(newResults);
        notifyItemRangeInserted(start, newResults.size());
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        notifyItemInserted(results.size());
    }

    public void removeLoadingFooter() {
        if (isLoadingAdded) {
            isLoadingAdded = false;
            // Clearing retryPageLoad here means the next footer starts with the progress bar, not
            // a stale error.
            retryPageLoad = false;
            notifyItemRemoved(results.size());
        }
    }

    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;
        this.errorMsg = errorMsg;
        // Without a footer only the state is stored; it takes effect once a footer is bound.
        if (isLoadingAdded) notifyItemChanged(results.size());
    }

    static class WallViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        WallViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
        }
    }

    /**
     * Not static, because the Retry listener calls the adapter's showRetry and its fragment.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        final View progressBar;
        final View errorLayout;
        final TextView errorTxt;

        LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.footer_progress);
            errorLayout = itemView.findViewById(R.id.footer_error_layout);
            errorTxt = itemView.findViewById(R.id.footer_error_txt);
            itemView.findViewById(R.id.footer_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The error layout is swapped back to the progress bar before the fragment
                    // starts the retry, so the footer shows loading while the page is fetched
                    // again.
                    showRetry(false, null);
                    fragment.retryPageLoad();
                }
            });
        }
    }
}
