/*
 * Drives the picture detail screen and the activities it opens against the stub server. It covers
 * writing a comment, the refusal and failure paths, the viewing history and image download.
 * openDetail seeds an album id, launches the detail directly and waits for its images. items reads
 * a list's adapter data, and openCommentEditor taps the comment button and follows the editor it
 * launches.
 */
package com.soldatix.pictureview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldatix.pictureview.application.MyApplication;
import com.soldatix.pictureview.bean.Comment;
import com.soldatix.pictureview.bean.MyPicture;
import com.soldatix.pictureview.bean.Picture;
import com.soldatix.pictureview.view.DownloadImageActivity;
import com.soldatix.pictureview.view.EditCommentActivity;
import com.soldatix.pictureview.view.HistoryActivity;
import com.soldatix.pictureview.view.ImageEditActivity;
import com.soldatix.pictureview.view.MainActivity;
import com.soldatix.pictureview.view.PictureDetailActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;

public class DetailTest extends AppTestCase {

    /** Opens the detail of a seeded album and waits for its images. */
    private PictureDetailActivity openDetail(int album) {
        Picture picture = new Picture();
        // Album 1 gives "a01" and album 12 gives "a12", the ids the history assertions check.
        picture.id = String.format("a%02d", album);
        picture.name = "Album " + album;
        PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PictureDetailActivity.class).putExtra("pictureInfo", picture)).setup().get();
        waitFor(() -> items(detail, R.id.picture_detail_images).size() > 0);
        return detail;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(android.app.Activity activity, int listId) {
        // Unchecked cast: T is only what the caller expects the adapter to hold.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) activity.findViewById(listId)).getAdapter()).getData();
    }

    private EditCommentActivity openCommentEditor(PictureDetailActivity detail) {
        detail.findViewById(R.id.picture_detail_comment).performClick();
        return startedBy(detail, EditCommentActivity.class);
    }

    @Test
    public void aCommentWithThreeStarsJoinsTheDetailsList() {
        // Starts from the main screen so the detail is opened by tapping the first picture of the
        // first tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView newTab = main.findViewById(R.id.main_viewpager).findViewById(R.id.paged_recyclerview);
        waitFor(() -> newTab.getAdapter().getItemCount() > 0);
        tapItem(newTab, 0);
        PictureDetailActivity detail = startedBy(main, PictureDetailActivity.class);
        waitFor(() -> items(detail, R.id.picture_detail_images).size() > 0);
        EditCommentActivity edit = openCommentEditor(detail);

        LinearLayout stars = edit.findViewById(R.id.edit_commment_ratingbar);
        // The third star, index 2 in the rating bar; the saved comment is expected to carry rate
        // 3, one more than that index.
        stars.getChildAt(2).performClick();
        ((EditText) edit.findViewById(R.id.edit_comment_contents_edittext)).setText("Lovely colours");
        edit.findViewById(R.id.edit_comment_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals(88, shadowOf(edit).getResultCode());
        // Hands the editor's result to the detail as Android would on return; the two activities
        // were built separately.
        shadowOf(detail).receiveResult(edit.getIntent(), 88, shadowOf(edit).getResultIntent());

        // The new comment must come first in the list, ahead of any the server already had.
        Comment top = (Comment) items(detail, R.id.picture_detail_comments).get(0);
        assertEquals("Lovely colours", top.content);
        assertEquals(3, top.rate);
        assertEquals("Guest", top.nickname);
    }

    @Test
    public void anEmptyCommentIsRefused() {
        EditCommentActivity edit = openCommentEditor(openDetail(1));
        // No text has been entered, so save must warn and leave the editor open.
        edit.findViewById(R.id.edit_comment_save).performClick();

        assertEquals("Please write a comment first", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    /** Each failed answer is told, and the next tap sends the comment again. */
    @Test
    public void aFailedCommentCanBeSentAgain() throws Exception {
        List<String> answers = List.of("{\"data\":{}}", "{\"error\":\"busy\"}");
        // A one-slot array lets the handler, which runs on the server's own thread, count
        // requests.
        int[] requests = {0};
        // This local server replaces the stub one. Request 0 gets HTTP 500 with a plain body,
        // request 1 gets 200 with {"data":{}}, and request 2 gets 200 with {"error":"busy"}; each
        // must end in the fail toast.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            int n = requests[0]++;
            byte[] body = (n == 0 ? "server error" : answers.get(n - 1)).getBytes();
            exchange.sendResponseHeaders(n == 0 ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        MyApplication.serverConfig.baseUrl = "http://127.0.0.1:" + failing.getAddress().getPort();
        EditCommentActivity edit = Robolectric.buildActivity(EditCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditCommentActivity.class).putExtra("albumId", "a01")).setup().get();
        ((EditText) edit.findViewById(R.id.edit_comment_contents_edittext)).setText("Nice");
        try {
            for (int n = 1; n <= 3; n++) {
                // Clearing toasts first makes waitFor wait for this tap's toast rather than the
                // previous one.
                ShadowToast.reset();
                edit.findViewById(R.id.edit_comment_save).performClick();
                waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
                // Exactly one request per tap (n taps, n requests), so nothing is retried or sent
                // twice.
                assertEquals(n, requests[0]);
                assertEquals(edit.getString(R.string.edit_comment_fail), ShadowToast.getTextOfLatestToast());
                assertFalse(edit.isFinishing());
            }
        } finally {
            // Stopped even when an assertion fails, so the server doesn't outlive the test.
            failing.stop(0);
        }
    }

    @Test
    public void openedDetailsLeadTheHistoryWithPlaceholdersAt6And12() {
        // Each album is opened and waited on before the next, so the visits happen in order.
        for (int album = 1; album <= 12; album++) {
            openDetail(album);
        }
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitFor(() -> items(history, R.id.history_recyclerview).size() > 0);

        List<MyPicture> pictures = items(history, R.id.history_recyclerview);
        // Twelve albums plus two placeholders. a12 to a07 fill positions 0 to 5, a placeholder
        // sits at 6, a06 to a02 fill 7 to 11, another placeholder sits at 12, and a01 ends the
        // list at 13.
        assertEquals(14, pictures.size());
        assertEquals("a12", pictures.get(0).t.id);
        assertEquals("a11", pictures.get(1).t.id);
        assertTrue(pictures.get(6).isPlaceholder());
        assertTrue(pictures.get(12).isPlaceholder());
        assertEquals("a01", pictures.get(13).t.id);
    }

    @Test
    public void tappingAnImageSavesItIntoTheDownloadsAndOpensIt() {
        PictureDetailActivity detail = openDetail(2);
        // Tapping the first image of album 2 should save it and open the image editor with the
        // saved file's path.
        tapItem(detail.findViewById(R.id.picture_detail_images), 0);
        ImageEditActivity image = startedBy(detail, ImageEditActivity.class);

        File saved = new File(image.getIntent().getStringExtra("image"));
        // photos/zwws under the per-test external storage set up in AppTestCase.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "photos/zwws"), saved.getParentFile());
        assertTrue(saved.length() > 0);
        DownloadImageActivity downloads = Robolectric.buildActivity(DownloadImageActivity.class).setup().get();
        // Exactly one item, as this test's storage folder started empty.
        assertEquals(1, ((RecyclerView) downloads.findViewById(R.id.download_recyclerview)).getAdapter().getItemCount());
    }
}
