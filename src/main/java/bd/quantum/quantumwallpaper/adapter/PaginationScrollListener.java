package bd.quantum.quantumwallpaper.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for more items when the last item comes into view, unless a page is loading or the last
 * page is in.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private final GridLayoutManager layoutManager;

    public PaginationScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastItem = layoutManager.getItemCount() - 1;
        if (!isLoading() && !isLastPage() && lastItem >= 0
                && layoutManager.findLastVisibleItemPosition() == lastItem) {
            loadMoreItems();
        }
    }

    protected abstract void loadMoreItems();

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
