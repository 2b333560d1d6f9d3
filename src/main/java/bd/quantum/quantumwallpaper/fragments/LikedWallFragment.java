/*
 * Lists wallpapers stored in the default Realm whose wallpaperFavourite equals AppUtil.wallLiked,
 * or shows the tvNotLiked message when there are none. onCreateView opens the realm, runs the
 * query, picks the grid's column count, passes the results and the realm to the adapter, and
 * registers a change listener on the whole realm. The realm and that listener last only as long as
 * the view: onDestroyView removes every listener and closes the realm. gotoDetail opens
 * FullImageActivity for one chosen Wallpapers entry.
 */
package bd.quantum.quantumwallpaper.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bd.quantum.quantumwallpaper.R;
import bd.quantum.quantumwallpaper.activities.FullImageActivity;
import bd.quantum.quantumwallpaper.adapter.LikedWallRecyclerViewAdapter;
import bd.quantum.quantumwallpaper.models.Wallpapers;
import bd.quantum.quantumwallpaper.utility.AppUtil;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class LikedWallFragment extends Fragment {
    View rootView;

    private Realm realm;
    RecyclerView likedWallRecyclerView;
    RealmResults<Wallpapers> allWal;
    LikedWallRecyclerViewAdapter rAdapter;
    TextView tvNotLiked;
    private String downloadImageUrl = "";
    private static final String TAG = "LikedWallFragmentTag";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_liked_wall, container, false);

        tvNotLiked= rootView.findViewById(R.id.tv_not_liked);
        realm = Realm.getDefaultInstance();

        likedWallRecyclerView = rootView.findViewById(R.id.likedWallpaperView);
        // findAll returns a Realm result set bound to this fragment's realm instance, so that
        // instance must stay open while the adapter uses it.
        allWal = realm.where(Wallpapers.class).equalTo("wallpaperFavourite",AppUtil.wallLiked).findAll();
        // Four or fewer liked items get one column and five or more get two. For example, 4 items
        // give a single column and 5 give two.
        if (allWal.size()<=4){
            likedWallRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        }else {
            likedWallRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        recyclerViewInitializer();
        // The adapter is set before this check, so an empty result still has an adapter attached
        // while the list is hidden.
        if(allWal.size()==0){
            likedWallRecyclerView.setVisibility(View.GONE);
            tvNotLiked.setVisibility(View.VISIBLE);
        }


        // The listener is on the realm, not on the query, so any committed change fires it. It
        // re-queries only to choose the column count and whether the list or the empty message
        // shows. The adapter keeps the result set it was given at setup.
        realm.addChangeListener(new RealmChangeListener<Realm>() {
            @Override
            public void onChange(Realm changedRealm) {
                Log.d(TAG, "Data Changed");
                allWal =  changedRealm.where(Wallpapers.class).equalTo("wallpaperFavourite",AppUtil.wallLiked).findAll();
                if(allWal.size()>0){

                    if (allWal.size()<=4){
                        likedWallRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                    }else {
                        likedWallRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    }

                    likedWallRecyclerView.setVisibility(View.VISIBLE);
                    tvNotLiked.setVisibility(View.GONE);
                }else {
                    likedWallRecyclerView.setVisibility(View.GONE);
                    tvNotLiked.setVisibility(View.VISIBLE);
                }

            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's listeners (this fragment's and its adapter's) and its Realm go with the view.
        realm.removeAllChangeListeners();
        realm.close();
    }

    private void recyclerViewInitializer(){
        // Needs allWal and realm to be set first, so it must run after the query.
        rAdapter = new LikedWallRecyclerViewAdapter(allWal, getActivity(),this, realm);

        likedWallRecyclerView.setAdapter(rAdapter);
        likedWallRecyclerView.setHasFixedSize(true);
        likedWallRecyclerView.getRecycledViewPool().clear();
        // The off-screen view cache is sized to the number of liked items at setup time, so
        // scrolled-away rows are kept instead of being rebound.
        likedWallRecyclerView.setItemViewCacheSize(allWal.size());
        likedWallRecyclerView.setDrawingCacheEnabled(true);
        likedWallRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // With nested scrolling off, the list's scroll gestures are not passed up to a scrolling
        // parent.
        likedWallRecyclerView.setNestedScrollingEnabled(false);
        rAdapter.notifyDataSetChanged();

    }

    /**
     * Uses getActivity() without a check, so it must only be called while the fragment is
     * attached.
     */
    public void gotoDetail(Wallpapers wallpapers) {
        Intent intent = new Intent(getActivity(), FullImageActivity.class);
        intent.putExtra("wallpaper", wallpapers);
        getActivity().startActivity(intent);
    }


}
