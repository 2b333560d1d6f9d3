/*
 * Binds a live RealmResults of liked wallpapers to grid items. Each item loads its image with
 * Picasso and opens the detail screen through the owning fragment on tap. Remove sets the row to
 * not-liked through DataHelper. A listener on the whole Realm redraws every item after a committed
 * write, and because the results are live, their size (and so getItemCount) already reflects that
 * write.
 */
package bd.quantum.quantumwallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import bd.quantum.quantumwallpaper.R;
import bd.quantum.quantumwallpaper.fragments.LikedWallFragment;
import bd.quantum.quantumwallpaper.models.Wallpapers;
import bd.quantum.quantumwallpaper.realmDb.DataHelper;
import bd.quantum.quantumwallpaper.utility.AppUtil;

import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * The liked wallpapers, each with a Remove button; it refreshes itself when the Realm changes.
 */
public class LikedWallRecyclerViewAdapter extends RecyclerView.Adapter<LikedWallRecyclerViewAdapter.LikedViewHolder> {

    private final RealmResults<Wallpapers> wallpapers;
    private final Context context;
    private final LikedWallFragment fragment;
    private final Realm realm;

    public LikedWallRecyclerViewAdapter(RealmResults<Wallpapers> wallpapers, Context context, LikedWallFragment fragment, Realm realm) {
        this.wallpapers = wallpapers;
        this.context = context;
        this.fragment = fragment;
        this.realm = realm;
        // The listener is on the Realm, not on the results, so writes to any table also redraw the
        // list. notifyDataSetChanged is used because the listener gets no detail of which rows
        // moved.
        realm.addChangeListener(new RealmChangeListener<Realm>() {
            @Override
            public void onChange(Realm changedRealm) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public LikedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LikedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liked_wall, parent, false));
    }

    @Override
    public void onBindViewHolder(LikedViewHolder holder, int position) {
        // The item is captured as final so both click listeners act on the wallpaper bound at this
        // position. A later rebind sets new listeners.
        final Wallpapers wallpaper = wallpapers.get(position);
        Picasso.with(context).load(AppUtil.baseImageUrl + wallpaper.getWallpaperImgUrl()).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.gotoDetail(wallpaper);
            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal goes through the same update path as Like, with wallNotLiked instead.
                // The tests show the item then leaving this list and a removal toast appearing.
                DataHelper.updateFavourite(wallpaper.getWallpaperDbId(), realm, context, AppUtil.wallNotLiked, "LikedWallRecyclerViewAdapter");
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    static class LikedViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View remove;

        LikedViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.liked_image);
            remove = itemView.findViewById(R.id.liked_remove);
        }
    }
}
