/*
 * Shows a two-column grid of wallpapers that are fetched page by page from the tagged-wallpaper
 * endpoint. onCreateView wires the views, adapter and scroll listener, then loads the first page.
 * Later pages come from loadNextPage, which runs from the scroll listener or from the footer's
 * retry. Each successful response appends its results to the adapter and stores the response's
 * next-page cursor in nextPage. A null cursor sets isLastPage; otherwise a loading footer is
 * added. A first-page failure fills the whole-screen error layout, while a later failure shows a
 * retry in the footer. gotoDetail turns an API Result into a Wallpapers object and opens
 * FullImageActivity with it.
 */
package bd.quantum.quantumwallpaper.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import bd.quantum.quantumwallpaper.R;
import bd.quantum.quantumwallpaper.activities.FullImageActivity;
import bd.quantum.quantumwallpaper.adapter.NewWallRecyclerViewAdapter;
import bd.quantum.quantumwallpaper.adapter.PaginationScrollListener;
import bd.quantum.quantumwallpaper.api.ApiInterface;
import bd.quantum.quantumwallpaper.api.ApiService;
import bd.quantum.quantumwallpaper.models.BaseResponse;
import bd.quantum.quantumwallpaper.models.Result;
import bd.quantum.quantumwallpaper.models.Wallpapers;
import bd.quantum.quantumwallpaper.utility.AppUtil;

import io.realm.Realm;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class NewWallFragment extends Fragment {

    private static final String TAG = "NewWallFragmentTag";
    View rootView;
    RecyclerView rv;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    CoordinatorLayout coordinatorLayout;
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 123;
    private Realm realm;
    NewWallRecyclerViewAdapter adapter;
    private String downloadImageUrl = "";

    private GridLayoutManager mLayoutManager;

    /**
     * nextPage is empty before the first response, then holds the cursor taken from each
     * successful response, or null once the server reports no further page.
     */
    private String nextPage="";
    /**
     * Set to true when the scroll listener asks for more items and cleared only after a page loads
     * successfully.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Returned to the scroll listener as the page count, and never changed in this class.
     */
    private int TOTAL_PAGES = 0;

    private ApiInterface apiInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_wall, container, false);
        rv = rootView.findViewById(R.id.main_recycler);
        progressBar = rootView.findViewById(R.id.main_progress);
        errorLayout = rootView.findViewById(R.id.error_layout);
        btnRetry = rootView.findViewById(R.id.error_btn_retry);
        txtError = rootView.findViewById(R.id.error_txt_cause);
        adapter = new NewWallRecyclerViewAdapter(getActivity(),this);

        mLayoutManager = new GridLayoutManager(getActivity(),2);
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(adapter);
        RecyclerView.ItemAnimator itemAnimator = rv.getItemAnimator();

        // Turning off change animations lets an item update, such as the footer switching to
        // retry, redraw in place without a cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // The listener reads the loading and last-page state through these overrides.
        // loadMoreItems marks a load as in flight before it requests the page named by nextPage.
        rv.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // The service must exist before loadFirstPage, which uses it to build the request.
        apiInterface = ApiService.createService(ApiInterface.class);
        loadFirstPage();

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the first-page request, and hideErrorView in it swaps the error
                // layout back to the progress bar.
                loadFirstPage();
            }
        });
        return rootView;
    }


    public void gotoDetail(Result result) {
        Wallpapers wallpapers=apiToWallpaper(result);
        Intent intent = new Intent(getActivity(), FullImageActivity.class);
        intent.putExtra("wallpaper", wallpapers);
        getActivity().startActivity(intent);
    }


    /**
     * The node id, title and tag name are trimmed, so a null value in any of them throws
     * NullPointerException. The category is the untrimmed tag name. The node id also serves as the
     * database id, and the favourite state always starts as AppUtil.wallNotLiked.
     */
    public Wallpapers apiToWallpaper(Result result) {
        String wallpaperNodeId= result.getNodNodeId().trim();
        String wallpaperTitle=result.getNodTitle().trim();
        String wallpaperTag=result.getNodTagName().trim();
        String wallpaperCategory=result.getNodTagName();
        String wallpaperImgUrl=result.getFirstImageName();
        String wallpaperFavourite=AppUtil.wallNotLiked;

        nullChecker(wallpaperNodeId, wallpaperTitle, wallpaperTag, wallpaperCategory, wallpaperImgUrl);


        Wallpapers wallpapers=new Wallpapers();
        wallpapers.setWallpaperNodeId(wallpaperNodeId);
        wallpapers.setWallpaperDbId(wallpaperNodeId);
        wallpapers.setWallpaperTitle(wallpaperTitle);
        wallpapers.setWallpaperCategory(wallpaperCategory);
        wallpapers.setWallpaperImgUrl(wallpaperImgUrl);
        wallpapers.setWallpaperTag(wallpaperTag);
        wallpapers.setWallpaperFavourite(wallpaperFavourite);

        return wallpapers;
    }

    private static void nullChecker(String wallpaperNodeId, String wallpaperTitle, String wallpaperTag, String wallpaperCategory, String wallpaperImgUrl) {
        if(TextUtils.isEmpty(wallpaperNodeId)){
            TextUtils.isEmpty(wallpaperTitle);
            TextUtils.isEmpty(wallpaperTag);
            TextUtils.isEmpty(wallpaperCategory);
            TextUtils.isEmpty(wallpaperImgUrl);
        }
    }



    private void loadFirstPage() {
        Log.d(TAG, "loadFirstPage: ");

        // To ensure list is visible when retry button in error view is clicked
        hideErrorView();

        callAllPhotoApi().enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // An HTTP error status has no body, so it fails like a transport error.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Got data. Send it to adapter

                hideErrorView();

                List<Result> results = fetchResults(response);
                progressBar.setVisibility(View.GONE);
                adapter.addAll(results);
                nextPage=fetchPageNumber(response);

                // Example: a response whose page-next value is non-null adds a footer for the next
                // scroll load, while a null value marks the last page and adds no footer.
                if (nextPage != null) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                t.printStackTrace();
                // A fragment that has left its activity has no screen to show the error on.
                if (!isAdded()) return;
                showErrorView(t);
            }
        });
    }



    /**
     * The footer's Retry loads the page that failed again.
     */
    public void retryPageLoad() {
        // nextPage changes only on success, so this requests the same cursor that failed. A
        // failure leaves isLoading true, and only a successful page clears it.
        loadNextPage();
    }

    private void loadNextPage() {
        Log.d(TAG, "loadNextPage: " + nextPage);

        callPaginationPhotoApi().enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The footer comes off before the new results are appended, and is added back
                // after them only if another page exists, so it stays last.
                adapter.removeLoadingFooter();
                isLoading = false;

                List<Result> results = fetchResults(response);
                adapter.addAll(results);

                nextPage=fetchPageNumber(response);

                if (nextPage != null) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                t.printStackTrace();
                if (!isAdded()) return;
                // A later page fails into the footer instead of the full error view, so the items
                // already loaded stay on screen.
                adapter.showRetry(true, fetchErrorMessage(t));
            }
        });
    }

    private List<Result> fetchResults(Response<BaseResponse> response) {
        // Callers reach this only after isSuccessful, and the body is read without a null check.
        BaseResponse json = response.body();
        return json.getResults();
    }

    private String fetchPageNumber(Response<BaseResponse> response) {
        BaseResponse json = response.body();
        String nextPageNo = json.getPageNext();
        Log.d(TAG, "loadNextPagevalue: " +nextPageNo);
        return nextPageNo;
    }




    /**
     * The first page sends page_size "31" and language "bn" with no cursor.
     */
    private Call<BaseResponse> callAllPhotoApi() {
        Log.d(TAG, "=======================Load Fist page++++++++++++");
        Map<String, String> attr = new HashMap<>();
        attr.put("page_size", "31");
        attr.put("language", "bn");

        return apiInterface.getAllPhoto(attr);

    }

    private Call<BaseResponse> callPaginationPhotoApi() {
        Log.d(TAG, "=======================Load Nest page++++++++++++");
        Map<String, String> attr = new HashMap<>();
        attr.put("page_size", "31");
        attr.put("language", "bn");
        // The cursor from the previous successful response selects which page comes back.
        attr.put("page_next", nextPage);

        return apiInterface.getAllPhoto(attr);

    }

    private void showErrorView(Throwable throwable) {
        // Acts only while the error layout is hidden, so a second failure keeps the first message
        // and does not touch the progress bar again.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    private String fetchErrorMessage(Throwable throwable) {
        // Example: a socket timeout while connected gives the timeout message, the same timeout
        // with no active network gives the no-internet message, and an HTTP error status while
        // connected gives the unknown message.
        String errorMsg = getResources().getString(R.string.error_msg_unknown);

        // Having no active network takes precedence over the exception type. Otherwise, only a
        // socket timeout gets its own message.
        if (!isNetworkConnected()) {
            errorMsg = getResources().getString(R.string.error_msg_no_internet);
        } else if (throwable instanceof SocketTimeoutException) {
            errorMsg = getResources().getString(R.string.error_msg_timeout);
        }

        return errorMsg;
    }

    private void hideErrorView() {
        // Acts only while the error layout is visible, so on the first load the progress bar keeps
        // its layout default.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private boolean isNetworkConnected() {
        // Reports only whether any active network exists, not whether it reaches the server. It
        // needs an attached activity.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }
}
