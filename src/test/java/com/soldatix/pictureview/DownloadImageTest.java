/*
 * Tests the downloads grid and both image editors on real PNG files copied into the per-test
 * external storage. files fills photos/zwws and opens the list. The helpers click, long-press,
 * confirm dialogs and fling, then idle the main looper, since ButterKnife and the grid act on the
 * next loop. open follows a tap into the editor and keeps the started intent, so path can name
 * files as they were listed. The Wallpapers shadow records what an editor hands to
 * WallpaperManager.
 */
package com.soldatix.pictureview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.soldatix.pictureview.bean.DownloadImage;
import com.soldatix.pictureview.view.DownloadImageActivity;
import com.soldatix.pictureview.view.DownloadImageEditActivity;
import com.soldatix.pictureview.view.ImageEditActivity;
import com.soldatix.pictureview.view.adapter.DownloadImageAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@Config(shadows = DownloadImageTest.Wallpapers.class)
public class DownloadImageTest extends AppTestCase {

    /**
     * Names of PNGs in the stub server's image folder; files(n) takes the first n, so n can be at
     * most 4.
     */
    private static final String[] COLOURS = {"blue", "brown", "cyan", "gray"};
    private File dir;
    private DownloadImageActivity list;
    /**
     * The last editor launch, kept for its request code, its intent and the list of images it
     * carried.
     */
    private IntentForResult started;

    /** Opens the list on n of the stub server's PNGs and a tmp file. */
    private void files(int n) throws Exception {
        dir = new File(Environment.getExternalStorageDirectory(), "photos/zwws");
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            // The source paths are relative, so the tests must run from the folder that holds
            // stubs/.
            Files.copy(Paths.get("stubs/server/data/images", COLOURS[i] + ".png"), dir.toPath().resolve(COLOURS[i] + ".png"));
        }
        // A tmp file the grid should skip, so the folder always holds one more file than the grid
        // shows: n images plus this one.
        Files.copy(Paths.get("stubs/server/data/images/red.png"), dir.toPath().resolve("tmp_1.png"));
        list = Robolectric.buildActivity(DownloadImageActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(); // ButterKnife's debouncing re-enables clicks on the next loop
    }

    /** Long-presses the item once the grid has laid out its last change, as tapItem taps. */
    private void longPress(int item) {
        RecyclerView grid = grid();
        waitFor(() -> grid.findViewHolderForAdapterPosition(item) != null);
        grid.findViewHolderForAdapterPosition(item).itemView.performLongClick();
        idle();
    }

    private RecyclerView grid() {
        return list.findViewById(R.id.download_recyclerview);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the item; the editor gets the extras parcelled, as on a device. */
    private DownloadImageEditActivity open(int item) {
        grid().getChildAt(item).performClick();
        started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        // Writing the intent to a parcel and reading it back gives the editor its own copies of
        // the extras, so deletions in the editor leave started.intent unchanged.
        Parcel parcel = Parcel.obtain();
        started.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(DownloadImageEditActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    /** The i-th path in the list the editor was opened with (before it deleted any). */
    private String path(int i) {
        return ((List<DownloadImage>) started.intent.getSerializableExtra("images")).get(i).getPath();
    }

    /** A right-to-left swipe of 300 px in 50 ms, as real touch events. */
    private static void fling(View view) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) { // DOWN, 4 MOVEs, UP
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // x steps 400, 340, 280, 220, 160, 100 while y stays at 200, with each event 10 ms
            // after the last.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 400 - 60 * i, 200, 0));
        }
        idle();
    }

    @Test
    public void gridShowsTheImagesButNotTmpFiles() throws Exception {
        files(4);
        // Four images plus tmp_1.png on disk, but only four cells.
        assertEquals(4, grid().getChildCount());
    }

    @Test
    public void longPressSelectAllAndDeleteRemovesEveryImage() throws Exception {
        files(3);
        // Long-pressing any cell enters selection mode, which shows the select bar.
        grid().getChildAt(1).performLongClick();
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.download_relative_select).getVisibility());
        click(list, R.id.download_select);
        click(list, R.id.download_delete);
        assertEquals(0, grid().getChildCount());
        // Everything the grid listed is gone; only the skipped tmp file is left on disk.
        assertEquals(List.of("tmp_1.png"), List.of(dir.list()));
    }

    @Test
    public void aSecondLongPressThenUntickKeepsTheImage() throws Exception {
        files(3);
        longPress(0);
        // A second long press on a ticked cell must leave it ticked, so the tap below unticks it.
        longPress(0);
        tapItem(grid(), 0); // unticks it
        tapItem(grid(), 1);
        click(list, R.id.download_delete);
        // Only the second image was deleted: 2 cells remain, and 3 files (2 images and tmp_1.png).
        assertEquals(2, grid().getChildCount());
        assertEquals(3, dir.list().length);
    }

    /** A name that begins another's is still ticked and deleted on its own. */
    @Test
    public void tickingANameThatBeginsAnotherDeletesBoth() throws Exception {
        files(1);
        // blue.png.png begins with the whole name blue.png.
        Files.copy(dir.toPath().resolve("blue.png"), dir.toPath().resolve("blue.png.png"));
        list = Robolectric.buildActivity(DownloadImageActivity.class).setup().get();
        idle();
        // The adapter's order isn't fixed here, so this finds which position holds the longer
        // name.
        int longer = ((DownloadImageAdapter) grid().getAdapter()).getData().get(0).getPath().endsWith(".png.png") ? 0 : 1;
        longPress(longer);
        tapItem(grid(), 1 - longer);
        click(list, R.id.download_delete);
        // Both images are gone; only the tmp file is kept.
        assertEquals(List.of("tmp_1.png"), List.of(dir.list()));
    }

    @Test
    public void deleteWithNoneSelectedOnlyShowsTheHint() throws Exception {
        files(3);
        grid().getChildAt(0).performLongClick();
        idle();
        click(list, R.id.download_select); // all
        click(list, R.id.download_select); // none
        click(list, R.id.download_delete);
        assertEquals(list.getString(R.string.download_delete_null), ShadowToast.getTextOfLatestToast());
        // Nothing was deleted: 3 images and tmp_1.png are still there.
        assertEquals(4, dir.list().length);
    }

    @Test
    public void flingShowsTheNextImageAndHintsAtTheLast() throws Exception {
        files(2);
        DownloadImageEditActivity editor = open(0);
        View photo = editor.findViewById(R.id.download_image_edit_photoview);
        // The first fling moves from image 0 to image 1, the last one, with no toast.
        fling(photo);
        assertNull(ShadowToast.getTextOfLatestToast());
        fling(photo);
        // At the last image, a further fling only shows this hint.
        assertEquals(editor.getString(R.string.download_is_last), ShadowToast.getTextOfLatestToast());
        click(editor, R.id.download_image_edit_delete); // deletes the image shown: the second
        confirm();
        assertTrue(new File(path(0)).exists());
        assertFalse(new File(path(1)).exists());
    }

    @Test
    public void editorDeleteReturns77AndTheListReloads() throws Exception {
        files(3);
        DownloadImageEditActivity editor = open(1);
        click(editor, R.id.download_image_edit_delete);
        confirm();
        assertFalse(new File(path(1)).exists());
        // The back key is sent through dispatchKeyEvent, as a device would send it.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(editor.isFinishing());
        assertEquals(77, shadowOf(editor).getResultCode());
        // Forwards the editor's result to the list, which must reload from disk: 3 images minus
        // the one deleted leaves 2 cells.
        shadowOf(list).receiveResult(started.intent, 77, shadowOf(editor).getResultIntent());
        idle();
        assertEquals(2, grid().getChildCount());
    }

    /**
     * Replaces Robolectric 4.18.1's ShadowWallpaperManager, whose methods name the SDK 36 class
     * WallpaperDescription: on SDK 35 WallpaperManager then fails with NoClassDefFoundError.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Volatile because setBitmap may run on a worker thread while the test reads the fields on
         * the main one.
         */
        static volatile Bitmap bitmap;
        static volatile Thread thread;

        @Implementation
        protected void setBitmap(Bitmap image) {
            bitmap = image;
            // Kept so a test can check which thread set the wallpaper.
            thread = Thread.currentThread();
        }
    }

    @Test
    public void setWallpaperHandsTheDecodedImageToWallpaperManager() throws Exception {
        files(2);
        DownloadImageEditActivity editor = open(1);
        click(editor, R.id.download_image_edit_wallpaper);
        confirm();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Must match, pixel for pixel, a direct decode of the second listed file.
        assertTrue(Wallpapers.bitmap.sameAs(BitmapFactory.decodeFile(path(1))));
        assertEquals(editor.getString(R.string.download_set_wall_paper_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageEditSetsItsFileAsWallpaperAndDeletesIt() throws Exception {
        files(2);
        String path = new File(dir, "brown.png").getPath();
        // Opened directly with a file-path extra, the way a tap in the picture detail opens it.
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent(list, ImageEditActivity.class).putExtra("image", path)).setup().get();
        click(editor, R.id.download_image_edit_wallpaper);
        confirm();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(Wallpapers.bitmap.sameAs(BitmapFactory.decodeFile(path)));
        assertNotSame("decoded off the main thread", Looper.getMainLooper().getThread(), Wallpapers.thread);
        // The progress bar must be hidden once the wallpaper is done.
        assertEquals(View.GONE, editor.findViewById(R.id.download_image_edit_progressbar).getVisibility());
        click(editor, R.id.download_image_edit_delete);
        confirm();
        assertFalse(new File(path).exists());
        // Deleting the open file also closes this editor.
        assertTrue(editor.isFinishing());
    }
}
