/*
 * Tests the main screen against the stub server: the category menu, the paged first tab, the
 * search dialog and the back-to-exit flow. Each test starts from a main activity whose first tab
 * holds 30 pictures and whose application has an exit ad loaded.
 */
package com.soldatix.pictureview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatix.pictureview.application.MyApplication;
import com.soldatix.pictureview.bean.ImageParams;
import com.soldatix.pictureview.bean.MyPicture;
import com.soldatix.pictureview.view.MainActivity;
import com.soldatix.pictureview.view.PictureDetailActivity;
import com.soldatix.pictureview.view.SearchActivity;
import com.soldatix.pictureview.view.adapter.PictureAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

public class MainScreenTest extends AppTestCase {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView firstTab;

    @Before
    public void openMainScreen() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        firstTab = main.findViewById(R.id.main_viewpager).findViewById(R.id.paged_recyclerview);
        // 30 is one full first page. Both the page and the exit ad are awaited, so no test sees
        // either one still loading.
        waitFor(() -> pictures(firstTab).size() == 30 && application().getExitAd() != null);
    }

    private static List<MyPicture> pictures(RecyclerView list) {
        return ((PictureAdapter) list.getAdapter()).getData();
    }

    private MyApplication application() {
        return (MyApplication) main.getApplication();
    }

    @Test
    public void pickingACategoryChangesTheTitleAndThePictures() {
        // Remembered to prove that the list content changed, not only the title.
        String firstNature = pictures(firstTab).get(0).t.name;
        tapItem(main.findViewById(R.id.main_recyclerview), 1);
        // The second category's first page holds fewer than 30 pictures, which signals that the
        // reload has arrived.
        waitFor(() -> pictures(firstTab).size() < 30);

        assertEquals("Animals", ((TextView) main.findViewById(R.id.main_toolbar_text)).getText().toString());
        assertEquals("animals", MainActivity.currentCategory);
        assertNotEquals(firstNature, pictures(firstTab).get(0).t.name);
    }

    @Test
    public void aRecreatedMainScreenShowsThePickedCategory() {
        tapItem(main.findViewById(R.id.main_recyclerview), 2);
        // The recreated activity must still show the category picked before.
        main = controller.recreate().get();

        assertEquals("Cities", ((TextView) main.findViewById(R.id.main_toolbar_text)).getText().toString());
        List<ImageParams> rows = ((MainActivity.MenuItemAdapter) ((RecyclerView) main.findViewById(R.id.main_recyclerview)).getAdapter()).getData();
        // Only the picked row, index 2, is marked with width 1.
        assertEquals(List.of(0, 0, 1, 0, 0), rows.stream().map(ImageParams::getWidth).collect(Collectors.toList()));
    }

    @Test
    public void theTabLoadsThenextPageAtItsEndAndATapOpensTheDetail() {
        // Position 29 is the last of the first page; reaching it loads the next page, which adds
        // 10 more.
        firstTab.scrollToPosition(29);
        waitFor(() -> pictures(firstTab).size() == 40);

        // Position 35 lies in the second page.
        tapItem(firstTab, 35);
        PictureDetailActivity detail = startedBy(main, PictureDetailActivity.class);
        assertEquals(pictures(firstTab).get(35).t.name, detail.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void theSearchListsOnlyMatchingNames() {
        main.findViewById(R.id.main_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("an empty key is refused", dialog.isShowing());

        ((EditText) dialog.findViewById(android.R.id.input)).setText("LAKE");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SearchActivity search = startedBy(main, SearchActivity.class);
        RecyclerView results = search.findViewById(R.id.history_recyclerview);
        waitFor(() -> !pictures(results).isEmpty());

        // The title keeps the key as it was typed.
        assertEquals("LAKE", search.getSupportActionBar().getTitle().toString());
        for (MyPicture picture : pictures(results)) {
            assertTrue(picture.t.name, picture.t.name.toLowerCase().contains("lake"));
        }
    }

    private void pressBack() {
        // Calls onKeyDown directly rather than dispatching a key event, so only the activity's own
        // back handling runs.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aSingleBackOnlyShowsTheToast() {
        pressBack();
        // Idles one second of main-looper time, so tasks posted with delays up to then run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Press back again to exit Picture View", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertEquals(View.GONE, main.findViewById(R.id.main_exit).getVisibility());
    }

    @Test
    public void backTwiceShowsTheExitAdAndCloses() {
        pressBack();
        pressBack();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_exit).getVisibility());
        assertTrue(main.isFinishing());
        // The stored listSizeExit must read 2 after exiting; 0 is returned if it was never
        // written.
        assertEquals(2, main.getSharedPreferences("APP_DATA", 0).getInt("listSizeExit", 0));
    }

    @Test
    public void backTwiceWithoutAnExitAdCloses() {
        // With no exit ad loaded, two presses must still close the screen.
        application().setExitAd(null);
        pressBack();
        pressBack();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(main.isFinishing());
    }
}
