/*
 * Checks DataHelper directly against the default Realm: bulk inserts, favourite insert and delete
 * by id, and the failure toast of updateFavourite for an id with no row.
 */
package bd.quantum.quantumwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import bd.quantum.quantumwallpaper.models.Wallpapers;
import bd.quantum.quantumwallpaper.realmDb.DataHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DataHelperTest extends AppTestBase {

    private final Realm realm = Realm.getDefaultInstance();

    private static Wallpapers wallpaper(String id) {
        return new Wallpapers(id, "Title " + id, "tag", "cat", id + ".png", "N");
    }

    @Test
    public void bulkAddIsTrueWhenAllRowsAreWritten() {
        RealmResults<Wallpapers> all = DataHelper.getAllWallpapers(realm);
        assertTrue(DataHelper.addWallpapers(realm, Arrays.asList(wallpaper("a"), wallpaper("b"))));
        // Adding the same two wallpapers again is expected to add two more rows (2 + 2 = 4), so
        // bulk add does not merge by id.
        assertTrue(DataHelper.addWallpapers(realm, Arrays.asList(wallpaper("a"), wallpaper("b"))));
        assertEquals(4, all.size());
        assertEquals(4, DataHelper.getRowCount(realm));
        // A null Realm is expected to count as zero rows rather than throw.
        assertEquals(0, DataHelper.getRowCount(null));

        assertTrue(DataHelper.deleteAllRows(realm));
        // all was fetched before the writes and is live, so it follows both the inserts and the
        // delete without a new query.
        assertEquals(0, all.size());
    }

    @Test
    public void favouriteAddedTwiceKeepsOneRowDeletedByItsId() {
        DataHelper.addToFavourit(realm, wallpaper("a"));
        // Unlike the bulk add, a second addToFavourit with the same id is expected to leave one
        // row.
        DataHelper.addToFavourit(realm, wallpaper("a"));
        assertEquals(1, DataHelper.getRowCount(realm));
        DataHelper.deleteFavorite(realm, "other");
        assertEquals(1, DataHelper.getRowCount(realm));
        DataHelper.deleteFavorite(realm, "a");
        assertEquals(0, DataHelper.getRowCount(realm));
    }

    @Test
    public void updateFavouriteOnUnknownIdShowsTheFailure() {
        DataHelper.updateFavourite("missing", realm, RuntimeEnvironment.getApplication(), "Y", "LikedWallRecyclerViewAdapter");
        // The toast is awaited because it may be posted to the main looper from another thread.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Failed to remove wallpaper from your favourite list.", ShadowToast.getTextOfLatestToast());
    }
}
