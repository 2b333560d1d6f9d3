/*
 * Covers the New tab's paging against canned pages. It checks the first page request and grid
 * layout, and loading further pages by scrolling to the last item until page_next is null. It also
 * covers the error and retry paths for a failed first page and a failed later page. Item counts
 * include the footer row whenever one is shown.
 */
package bd.quantum.quantumwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bd.quantum.quantumwallpaper.activities.MainActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewWallTest extends AppTestBase {

    private MainActivity activity;
    private RecyclerView grid;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = activity.findViewById(R.id.main_recycler);
    }

    private int items() {
        return grid.getAdapter().getItemCount();
    }

    private void scrollToEnd() {
        // Scrolling to the last position and then idling the looper lets the scroll listener see
        // the last item as visible and ask for the next page.
        grid.scrollToPosition(items() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private long apiCalls() {
        // Only API calls are counted, because image loads share the request log.
        return requests.stream().filter(p -> p.startsWith("/api/")).count();
    }

    @Test
    public void firstPageFillsTwoColumnGrid() {
        pages.put("", page(null, "a", "b", "c"));
        start();
        waitFor(() -> items() == 3);

        // Query parameter order is not fixed, so both orders are accepted; 31 is the page size the
        // app asks for.
        assertTrue(requests.get(0).matches("/api/tag/mobile-wallpaper\\?(language=bn&page_size=31|page_size=31&language=bn)"));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, activity.findViewById(R.id.main_progress).getVisibility());
        waitFor(() -> requests.contains("/images/a.png"));
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilTokenIsNull() {
        pages.put("", page("tok1", ids("a", 31)));
        pages.put("tok1", page(null, "b0", "b1"));
        start();
        // 31 results plus the loading footer, because the page's token tok1 promises another page.
        waitFor(() -> items() == 32);

        scrollToEnd();
        // 31 + 2 = 33 with no footer, since the second page's token is null.
        waitFor(() -> items() == 33);
        assertTrue(requests.stream().anyMatch(p -> p.contains("page_next=tok1") && p.contains("page_size=31")));

        scrollToEnd();
        // On the last page the listener asks for nothing more, so the total stays at two API
        // calls.
        assertEquals(2, apiCalls());
    }

    @Test
    public void failedFirstPageShowsErrorAndRetryLoadsIt() {
        pages.put("", failure());
        start();
        View errorLayout = activity.findViewById(R.id.error_layout);
        TextView cause = activity.findViewById(R.id.error_txt_cause);
        waitFor(() -> errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.error_msg_unknown), cause.getText().toString());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next failure reports no internet instead of the unknown
        // error, even though the server answers 500.
        shadowOf(cm).setActiveNetworkInfo(null);
        pages.put("", new MockResponse().setResponseCode(500));
        activity.findViewById(R.id.error_btn_retry).performClick();
        waitFor(() -> errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.error_msg_no_internet), cause.getText().toString());

        pages.put("", page(null, "a"));
        activity.findViewById(R.id.error_btn_retry).performClick();
        waitFor(() -> items() == 1);
        assertEquals(View.GONE, errorLayout.getVisibility());
    }

    @Test
    public void failureAfterLeavingTheTabIsIgnored() throws InterruptedException {
        pages.put("", new MockResponse().setResponseCode(500).setHeadersDelay(300, TimeUnit.MILLISECONDS));
        start();
        activity.findViewById(R.id.tab_liked).performClick();
        waitFor(() -> activity.findViewById(R.id.likedWallpaperView) != null);
        // No assertion: the test passes if the delayed 500, arriving after the New fragment was
        // replaced, is handled without an exception on the main looper.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void failedNextPageShowsRetryInFooterThatLoadsIt() {
        pages.put("", page("tok1", ids("a", 31)));
        pages.put("tok1", failure());
        start();
        waitFor(() -> items() == 32);

        scrollToEnd();
        // Position 31 is the footer, directly after the 31 results.
        View footer = grid.getLayoutManager().findViewByPosition(31);
        waitFor(() -> footer.findViewById(R.id.footer_error_layout).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.error_msg_unknown),
                ((TextView) footer.findViewById(R.id.footer_error_txt)).getText().toString());

        pages.put("tok1", page(null, "b0"));
        footer.findViewById(R.id.footer_retry).performClick();
        // After the retry the footer is gone. Position 31 now holds the one new result, b0, which
        // has view type ITEM (0).
        waitFor(() -> items() == 32 && grid.getAdapter().getItemViewType(31) == 0);
    }
}
