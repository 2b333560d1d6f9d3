/*
 * Walks from the New grid to the full-size screen and back to the Liked tab. A tapped item starts
 * FullImageActivity with that wallpaper, Like stores it as liked in Realm, and the Liked tab then
 * lists it.
 */
package bd.quantum.quantumwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bd.quantum.quantumwallpaper.activities.FullImageActivity;
import bd.quantum.quantumwallpaper.activities.MainActivity;
import bd.quantum.quantumwallpaper.models.Wallpapers;
import bd.quantum.quantumwallpaper.utility.AppUtil;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FullImageTest extends AppTestBase {

    @Test
    public void tappedWallpaperOpensFullSizeAndLikePutsItInLikedTab() {
        pages.put("", page(null, "a", "b"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.main_recycler);
        waitFor(() -> grid.getChildCount() == 2);
        // Child 1 is wallpaper b, the second result of the first page.
        grid.getChildAt(1).performClick();

        // Robolectric records the started activity without launching it, so it is built by hand
        // from the recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), intent.getComponent().getClassName());
        FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
        assertEquals("Title b", ((TextView) full.findViewById(R.id.full_title)).getText().toString());
        // The image name b.png comes from the first entry of nod_image for id b.
        waitFor(() -> requests.contains("/images/b.png"));

        full.findViewById(R.id.btn_like).performClick();
        waitFor(() -> "Wallpaper is added to your favourite list.".equals(ShadowToast.getTextOfLatestToast()));
        Wallpapers row = Realm.getDefaultInstance().where(Wallpapers.class).equalTo("wallpaperDbId", "b").findFirst();
        assertEquals(AppUtil.wallLiked, row.getWallpaperFavourite());

        // A second Like finds the row already there, skips the insert and updates it again. It
        // shows the same toast and leaves one row.
        full.findViewById(R.id.btn_like).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Wallpaper is added to your favourite list.", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.tab_liked).performClick();
        waitFor(() -> main.findViewById(R.id.likedWallpaperView) != null);
        RecyclerView liked = main.findViewById(R.id.likedWallpaperView);
        // One item, not two: the double Like did not duplicate the row.
        assertEquals(1, liked.getAdapter().getItemCount());
    }
}
