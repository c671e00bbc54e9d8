/*
 * Drives the nickname and avatar editor that opens from MainActivity's drawer. It checks what
 * reaches the server, what result the editor returns, and what the drawer and APP_DATA show
 * afterwards. Setup builds MainActivity, taps the drawer nickname to start
 * EditNicknameOrHeadActivity and records the server's head picture before any edit. Each test then
 * changes the nickname, the avatar or nothing, or stops the server, before saving.
 */
package com.soldatix.pictureview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatix.pictureview.application.MyApplication;
import com.soldatix.pictureview.view.EditNicknameOrHeadActivity;
import com.soldatix.pictureview.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UserInfoTest extends AppTestCase {

    private MainActivity main;
    private EditNicknameOrHeadActivity edit;
    /**
     * The server's head picture before any edit, so a nickname-only save can be shown to leave it
     * as it was.
     */
    private String defaultHead;

    @Before
    public void openTheEditorFromTheDrawer() {
        defaultHead = server.headPicture();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_header_nickname).performClick();
        edit = startedBy(main, EditNicknameOrHeadActivity.class);
    }

    /**
     * The no-change test taps save itself instead, because it expects the editor to be finishing
     * right after the tap, with no wait.
     */
    private void save() {
        edit.findViewById(R.id.edit_userinfo_save).performClick();
        waitFor(() -> edit.isFinishing());
    }

    @Test
    public void aNewNicknameAloneIsSentAndShownInTheDrawer() {
        ((EditText) edit.findViewById(R.id.edit_userinfo_edittext)).setText("Ann");
        save();

        assertEquals("Ann", server.nickname());
        assertEquals(defaultHead, server.headPicture());
        // 99 is the result code of a successful change; the nothing-changed test checks that it is
        // absent.
        assertEquals(99, shadowOf(edit).getResultCode());
        // Robolectric does not deliver the result to MainActivity by itself, so the test hands it
        // over as the platform would.
        shadowOf(main).receiveResult(edit.getIntent(), 99, shadowOf(edit).getResultIntent());
        assertEquals("Ann", ((TextView) main.findViewById(R.id.main_header_nickname)).getText().toString());
        assertEquals("Ann", main.getSharedPreferences("APP_DATA", 0).getString("nickname", null));
    }

    @Test
    public void anotherAvatarSetsItsNumber() {
        // Position 3 is the fourth avatar; avatars are numbered from 1, so the saved path must end
        // in head4.png.
        tapItem(edit.findViewById(R.id.edit_userinfo_recyclerview), 3);
        save();

        assertTrue(MyApplication.userInfo.headPath, MyApplication.userInfo.headPath.endsWith("head4.png"));
        assertEquals(MyApplication.userInfo.headPath, server.headPicture());
        // The nickname stays the default Guest, so an avatar change sends no nickname.
        assertEquals("Guest", server.nickname());
    }

    @Test
    public void nothingChangedSendsNothingAndCloses() {
        edit.findViewById(R.id.edit_userinfo_save).performClick();

        assertTrue(edit.isFinishing());
        assertEquals("Nothing was changed", ShadowToast.getTextOfLatestToast());
        // Any code but 99 passes; the test only rules out the success result.
        assertFalse(shadowOf(edit).getResultCode() == 99);
    }

    @Test
    public void aServerErrorShowsTheFailureAndKeepsTheUser() {
        // With the server stopped the save fails: the nickname in memory must stay Guest and
        // nothing may be written to APP_DATA.
        server.stop();
        ((EditText) edit.findViewById(R.id.edit_userinfo_edittext)).setText("Ann");
        save();

        assertEquals("The nickname could not be changed", ShadowToast.getTextOfLatestToast());
        assertEquals("Guest", MyApplication.userInfo.nickname);
        assertNull(main.getSharedPreferences("APP_DATA", 0).getString("nickname", null));
    }
}
