/*
 * The run builds the splash, settles the main looper until the splash has started an activity, and
 * builds MainActivity from that intent. It then waits for the first tab's list to fill and gives
 * the thumbnails about a second more before reading the views. The server listens on the port of
 * MyApplication.serverConfig.baseUrl, so the app's own requests reach it unchanged. It is stopped
 * in a finally block even when a step throws.
 */
package com.soldatix.pictureview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldatix.pictureview.application.MyApplication;
import com.soldatix.pictureview.view.MainActivity;
import com.soldatix.pictureview.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import stubserver.StubServer;

/**
 * Starts the app as Android would (the launcher intent to SplashActivity) against the stub server
 * at the app's own server setting, follows it on to MainActivity, prints what the main screen
 * shows and saves a screenshot to target/main-screen.png.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // URI.getPort gives -1 when the URL names no port, so baseUrl has to carry an explicit
        // one.
        StubServer server = new StubServer(URI.create(MyApplication.serverConfig.baseUrl).getPort());
        server.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            Intent next = null;
            // Each pass runs the queued main-thread work and then sleeps so background answers can
            // be posted, until the splash has started its next activity.
            while (next == null) {
                settle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            // Robolectric records the started intent but does not launch it, so MainActivity is
            // built from that intent here.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // The search through the pager returns the first matching list among its pages, which
            // is taken as the first tab.
            RecyclerView firstTab = main.findViewById(R.id.main_viewpager).findViewById(R.id.paged_recyclerview);
            while (firstTab.getAdapter().getItemCount() == 0) {
                settle();
            }
            // 50 passes at 20 ms of sleep each give the thumbnails about one more second.
            for (int i = 0; i < 50; i++) {
                settle(); // let the thumbnails arrive
            }

            System.out.println("Title: " + ((TextView) main.findViewById(R.id.main_toolbar_text)).getText());
            System.out.println("Drawer nickname: " + ((TextView) main.findViewById(R.id.main_header_nickname)).getText());
            System.out.println("Drawer categories: " + texts(main.findViewById(R.id.main_recyclerview), R.id.main_menu_item_text));
            TabLayout tabs = main.findViewById(R.id.main_tablayout);
            StringBuilder tabTitles = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabTitles.append(i == 0 ? "" : ", ").append(tabs.getTabAt(i).getText());
            }
            System.out.println("Tabs: " + tabTitles);
            System.out.println("First tab's pictures: " + texts(firstTab, R.id.picture_item_name));

            View decor = main.getWindow().getDecorView();
            // The qualifiers set the size: at mdpi one dp is one pixel, so a full-screen decor
            // view gives a 360 by 640 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws
            // FileNotFoundException if the target folder does not exist.
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * idle runs only the main-looper work that is already due; the sleep lets network and image
     * threads post their answers before the next pass.
     */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    /** The texts of the views with this id in the list's rows that are laid out. */
    private static String texts(ViewGroup list, int id) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Rows without a view of this id, such as a footer, are skipped.
            if (text != null) {
                texts.append(texts.length() == 0 ? "" : ", ").append(text.getText());
            }
        }
        return texts.toString();
    }
}
