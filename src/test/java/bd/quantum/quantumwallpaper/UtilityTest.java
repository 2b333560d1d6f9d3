/*
 * Checks three static helpers outside any screen. It tests the network checks against a faked
 * active network, and the file path for a saved wallpaper. It also runs the fade animations by
 * advancing the main looper's clock.
 */
package bd.quantum.quantumwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import bd.quantum.quantumwallpaper.utility.AppAnimation;
import bd.quantum.quantumwallpaper.utility.AppUtil;
import bd.quantum.quantumwallpaper.utility.NetworkAvailability;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class UtilityTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void networkIsAvailableOnWifiAndMobileOnly() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // A connected Wi-Fi network and then a mobile network each make both checks true. With
            // no active network, both are false.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
            assertTrue(NetworkAvailability.isNetworkAvailable(context));
            assertTrue(NetworkAvailability.isOnline(context));
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkAvailability.isNetworkAvailable(context));
        assertFalse(NetworkAvailability.isOnline(context));
    }

    @Test
    public void fileNameLiesInTheWallpaperFolderWhichItMakes() {
        // The test expects the path to end in the given name, inside a folder named
        // AppUtil.wallpaperDirectory that exists once the call returns.
        String path = AppUtil.getFileName("a.jpg");
        File file = new File(path);
        assertEquals("a.jpg", file.getName());
        assertTrue(file.getParentFile().isDirectory());
        assertEquals(AppUtil.wallpaperDirectory, file.getParentFile().getName());
    }

    @Test
    public void fadesLeaveViewVisibleThenInvisible() {
        View view = new View(context);
        view.setVisibility(View.INVISIBLE);
        AppAnimation.fadeInAnimation(view, 300);
        // Idling 400 ms runs the 300 ms fade-in past its end. The view started INVISIBLE and must
        // then be VISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, view.getVisibility());

        AppAnimation.fadeOutAnimation(view, 300);
        // The fade-out gets more time, 700 ms, and must leave the view INVISIBLE, not GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.INVISIBLE, view.getVisibility());
    }
}
