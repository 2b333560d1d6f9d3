/*
 * Static helpers that read and write Wallpapers rows in a Realm supplied by the caller, who opens
 * and closes it. Most writes use executeTransaction, which runs on the calling thread and commits
 * or cancels as a whole. updateFavourite uses executeTransactionAsync, which writes on a
 * background thread and reports through Toasts on the caller's thread. Inserts and deletes report
 * success by comparing getRowCount after the write with the count before it.
 */
package bd.quantum.quantumwallpaper.realmDb;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import bd.quantum.quantumwallpaper.models.Wallpapers;
import bd.quantum.quantumwallpaper.utility.AppUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.UUID;

import static android.content.ContentValues.TAG;

public class DataHelper {

    /*Add all given wallpapers to the database*/
    public static boolean addWallpapers(final Realm realm, final List<Wallpapers> wallpaperList) {
        // Counted before the write so that existing rows don't count; with 10 rows before and 3
        // items, success needs 13 after.
        final long rowsBefore = getRowCount(realm);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // An empty list commits an empty transaction and returns true, since 0 equals 0.
                for (int i = 0; i < wallpaperList.size(); i++) {
                    // Each copy gets a fresh UUID key whatever wallpaperDbId the input holds, and
                    // node ids are not checked, so adding the same list twice stores every
                    // wallpaper twice.
                    Wallpapers wall = realm.createObject(Wallpapers.class, UUID.randomUUID().toString());
                    wall.setWallpaperNodeId(wallpaperList.get(i).getWallpaperNodeId());
                    wall.setWallpaperCategory(wallpaperList.get(i).getWallpaperCategory());
                    wall.setWallpaperImgUrl(wallpaperList.get(i).getWallpaperImgUrl());
                    wall.setWallpaperTag(wallpaperList.get(i).getWallpaperTag());
                    wall.setWallpaperFavourite(wallpaperList.get(i).getWallpaperFavourite());
                    wall.setWallpaperTitle(wallpaperList.get(i).getWallpaperTitle());
                }

            }
        });
        // Compares only the rows that this call added.
        return getRowCount(realm) - rowsBefore == wallpaperList.size();
    }

    /*Add wallpaper to favourits*/
    public static void addToFavourit(Realm realm, Wallpapers wallpaper) {

        // Node id, title and tag are trimmed, and a null in any of them throws
        // NullPointerException before the transaction starts; category and URL are stored as
        // given.
        final String wallNodeId = wallpaper.getWallpaperNodeId().trim();
        final String wallTitle = wallpaper.getWallpaperTitle().trim();
        final String wallTag = wallpaper.getWallpaperTag().trim();
        final String wallCategory = wallpaper.getWallpaperCategory();
        final String imageUrl = wallpaper.getWallpaperImgUrl();

        // Every row written here gets AppUtil.wallLiked as its favourite value, whatever the input
        // object holds.
        final String wallFavourite = AppUtil.wallLiked;

        nullChecker(wallNodeId, wallTitle, wallTag, wallCategory, imageUrl);
        Log.d(TAG, imageUrl);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Here the node id is the primary key. A wallpaper added before keeps its row, which
                // is updated, since Realm throws on a second row with the same key.
                Wallpapers wall = realm.where(Wallpapers.class).equalTo("wallpaperDbId", wallNodeId).findFirst();
                // The lookup matches the node id against the key column, so rows that
                // addWallpapers created under UUID keys are not found and favouriting such a
                // wallpaper adds a second row.
                if (wall == null) wall = realm.createObject(Wallpapers.class, wallNodeId);
                wall.setWallpaperNodeId(wallNodeId);
                wall.setWallpaperCategory(wallCategory);
                wall.setWallpaperImgUrl(imageUrl);
                wall.setWallpaperTag(wallTag);
                wall.setWallpaperFavourite(wallFavourite);
                wall.setWallpaperTitle(wallTitle);
            }
        });
    }

    /*Remove wallpaper from favourits*/
    public static void deleteFavorite(Realm realm, final String wallpaperDbId) {
        // The match is on the primary key, so at most one row goes; an id with no row deletes
        // nothing and raises no error.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                RealmResults<Wallpapers> wallpapers = realm.where(Wallpapers.class)
                        .equalTo("wallpaperDbId", wallpaperDbId)
                        .findAll();
                wallpapers.deleteAllFromRealm();
            }
        });

    }

    /*Only evaluates emptiness; results are not used*/
    private static void nullChecker(String wallNodeId, String wallTitle, String wallTag, String wallCategory, String imageUrl) {
        if (TextUtils.isEmpty(wallNodeId)) {
            TextUtils.isEmpty(wallTitle);
            TextUtils.isEmpty(wallTag);
            TextUtils.isEmpty(wallCategory);
            TextUtils.isEmpty(imageUrl);
        }
    }

    /*Delete all rows from database*/
    public static boolean deleteAllRows(Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(Wallpapers.class).findAll().deleteAllFromRealm();
            }
        });

        // True when the table is empty after the commit.
        return getRowCount(realm) == 0;
    }

    /*Get all data from Wallpaper table*/
    public static RealmResults<Wallpapers> getAllWallpapers(Realm realm) {
        // Returns live RealmResults bound to this realm and thread; they reflect later commits and
        // can no longer be used once the realm is closed.
        return realm.where(Wallpapers.class).findAll();
    }

    /*get row count of Wallpaper table*/
    public static long getRowCount(Realm realm) {
        long rowCount = 0;
        // A null realm counts as zero rows instead of throwing.
        if (realm != null) {
            rowCount = realm.where(Wallpapers.class).count();
        }
        return rowCount;
    }

    public static void updateFavourite(final String id, Realm realm, final Context context, final String favStatus, final String form) {

        // Realm needs the calling thread to have a Looper to deliver these callbacks, and the
        // write runs on a separate background Realm, not the instance passed in.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // If no row has this id, findFirst returns null, the next call throws, the
                // transaction is cancelled and onError runs.
                Wallpapers wallpapers = realm.where(Wallpapers.class).equalTo("wallpaperDbId", id).findFirst();
                wallpapers.setWallpaperFavourite(favStatus);

            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The message depends only on the caller's name in form, not on favStatus; any
                // value other than this exact string gets the "added" wording.
                if (form.equals("LikedWallRecyclerViewAdapter")) {
                    Toast.makeText(context, "Wallpaper is removed from your favourite list.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Wallpaper is added to your favourite list.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if (form.equals("LikedWallRecyclerViewAdapter")) {
                    Toast.makeText(context, "Failed to remove wallpaper from your favourite list.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Failed to add wallpaper to your favourite list.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
