/*
 * Drives the Liked tab against rows written straight into the default Realm. It covers column
 * count, live updates while the tab is shown, removal back to the empty state, and opening the
 * full-size screen from an item.
 */
package bd.quantum.quantumwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bd.quantum.quantumwallpaper.activities.FullImageActivity;
import bd.quantum.quantumwallpaper.activities.MainActivity;
import bd.quantum.quantumwallpaper.models.Wallpapers;
import bd.quantum.quantumwallpaper.realmDb.DataHelper;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LikedWallTest extends AppTestBase {

    private MainActivity activity;
    private RecyclerView list;

    private static void like(String id) {
        // Inserts the row with DataHelper.addToFavourit, the same call the detail screen makes
        // before marking a like.
        DataHelper.addToFavourit(Realm.getDefaultInstance(), new Wallpapers(id, "Title " + id, "tag", "cat", id + ".png", "N"));
    }

    private void openLikedTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_liked).performClick();
        // The list exists only once the Liked fragment's view is created, so the test waits for it
        // before keeping a reference.
        waitFor(() -> activity.findViewById(R.id.likedWallpaperView) != null);
        list = activity.findViewById(R.id.likedWallpaperView);
    }

    private int columns() {
        return ((GridLayoutManager) list.getLayoutManager()).getSpanCount();
    }

    @Test
    public void listsLikedInOneColumnUpToFourAndTwoFromFive() {
        for (int i = 0; i < 4; i++) like("w" + i);
        openLikedTab();
        assertEquals(4, list.getAdapter().getItemCount());
        // Four liked rows still give one column; the fifth, written while the tab is open, must
        // switch the grid to two.
        assertEquals(1, columns());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_not_liked).getVisibility());

        like("w4");
        waitFor(() -> columns() == 2);
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void leftLikedTabNoLongerFollowsWrites() {
        openLikedTab();
        activity.findViewById(R.id.tab_new).performClick();
        waitFor(() -> activity.findViewById(R.id.likedWallpaperView) == null);
        like("w0");
        shadowOf(Looper.getMainLooper()).idle();
        // The list view kept from before is no longer attached. It stays GONE, as the empty state
        // left it, even after a row is written.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void removeTakesItemOutAndEmptyStateComesBack() {
        like("w0");
        openLikedTab();
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.liked_remove).performClick();

        waitFor(() -> "Wallpaper is removed from your favourite list.".equals(ShadowToast.getTextOfLatestToast()));
        // The toast comes first. Then the live results drop to zero and the fragment swaps the
        // list for the empty-state text.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_not_liked).getVisibility());
    }

    @Test
    public void tappingLikedItemOpensFullImage() {
        like("w0");
        openLikedTab();
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.liked_image).performClick();

        // The extra name and type must match what FullImageActivity reads: a Wallpapers under
        // wallpaper.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("w0", ((Wallpapers) intent.getSerializableExtra("wallpaper")).getWallpaperDbId());
    }
}
