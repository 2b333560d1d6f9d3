/*
 * Starts the launcher activity against the default empty first page and checks tab switching. New
 * is shown first with its button disabled. Liked, with no liked rows, shows its empty-state text.
 * Pressing New swaps the fragment back.
 */
package bd.quantum.quantumwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import bd.quantum.quantumwallpaper.activities.MainActivity;
import bd.quantum.quantumwallpaper.fragments.LikedWallFragment;
import bd.quantum.quantumwallpaper.fragments.NewWallFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestBase {

    @Test
    public void opensOnNewTabAndSwitchesToLiked() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Exactly one request is expected at start: the first page. That page is empty, so no
        // image requests follow.
        waitFor(() -> requests.size() == 1);
        assertTrue(shown(activity) instanceof NewWallFragment);
        assertFalse(activity.findViewById(R.id.tab_new).isEnabled());

        activity.findViewById(R.id.tab_liked).performClick();
        waitFor(() -> shown(activity) instanceof LikedWallFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_not_liked).getVisibility());

        activity.findViewById(R.id.tab_new).performClick();
        waitFor(() -> shown(activity) instanceof NewWallFragment);
    }

    /**
     * Reads whichever fragment is currently in the container rather than keeping references, since
     * each tab press builds a new fragment.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
