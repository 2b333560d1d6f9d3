/*
 * Runs the launcher activity in Robolectric against a real API server on localhost, waits for the
 * first load to settle, then prints the visible screen as text. It does not extend AppTestBase, so
 * it sets AppUtil's base URLs itself and uses no canned pages or request log.
 */
package bd.quantum.quantumwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bd.quantum.quantumwallpaper.activities.MainActivity;
import bd.quantum.quantumwallpaper.utility.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): Robolectric as the host runs the launcher activity against the API server
 * on this machine's port -Dapi.port, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        // The port comes from the api.port system property, or 8090 when it is unset.
        String host = "http://127.0.0.1:" + System.getProperty("api.port", "8090") + "/";
        AppUtil.baseUrl = host;
        AppUtil.baseImageUrl = host + "images/";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View progress = activity.findViewById(R.id.main_progress);
        View error = activity.findViewById(R.id.error_layout);
        // Polls up to 300 times, 20 ms apart (about six seconds), stopping once the progress view
        // is hidden or the error layout is shown.
        for (int i = 0; i < 300 && progress.isShown() && !error.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The tab on screen has its button disabled, so an enabled New button means Liked is
        // showing.
        System.out.println("Tab: " + (activity.findViewById(R.id.tab_new).isEnabled() ? "Liked" : "New"));
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof RecyclerView) {
            System.out.println("Grid: " + ((RecyclerView) view).getAdapter().getItemCount() + " wallpapers");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
