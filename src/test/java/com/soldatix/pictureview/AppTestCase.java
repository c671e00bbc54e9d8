/*
 * Sets up each Robolectric test with fresh external storage, points the shared server config at a
 * new stub server and resets the static category, then stops the server afterwards. The helpers
 * drive the main looper by hand. waitFor polls a condition while idling the looper, and startedBy
 * and tapItem build on waitFor to follow an activity launch or tap a list row.
 */
package com.soldatix.pictureview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.soldatix.pictureview.application.MyApplication;
import com.soldatix.pictureview.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Each test talks to its own stub server, and starts on the first category. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;

    /**
     * The downloads list skips any path with "/tmp" in it, as Robolectric's own storage (in
     * java.io.tmpdir) has: so external storage is a folder under target/, by a relative path.
     */
    @Before
    public void startServer() throws Exception {
        // A new folder per test, so files saved by one test never appear in another test's
        // downloads.
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory(Paths.get("target"), "sdcard"));
        // Port 0 lets the system pick a free port, which baseUrl then reports.
        server = new StubServer(0);
        server.start();
        MyApplication.serverConfig.baseUrl = server.baseUrl();
        // currentCategory is static and so outlives each test; resetting it keeps one test's pick
        // from leaking into the next.
        MainActivity.currentCategory = MyApplication.categoryConfig.categoryKeys.get(0);
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing end
        server.stop();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // A ten-second deadline; the 5 ms sleep gives the server threads time to answer between
        // looper runs.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs any work posted by whatever made the condition true, before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, as Android would, the activity that the given one started last. */
    protected static <T extends Activity> T startedBy(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Taps the row at this position, as a user would. */
    protected static void tapItem(RecyclerView list, int position) {
        // Scrolling makes the list bind the row, but its view holder exists only after the looper
        // has run the layout.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
