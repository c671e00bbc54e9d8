/*
 * Lets the user write a text comment with a star rating for one album, posts it to the server and
 * returns the created comment to the caller. onCreate reads the album id from the launching Intent
 * and sets up the toolbar. The save button runs click, which checks the text and uses canSubmit to
 * guard against double sending before submitComment issues the request. The response callback
 * either finishes with result code 88 and the parsed Comment, or re-enables sending and shows a
 * failure toast.
 */
package com.soldatix.pictureview.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.HttpParams;
import com.soldatix.pictureview.R;
import com.soldatix.pictureview.http.HttpRequest;
import com.soldatix.pictureview.application.MyApplication;
import com.soldatix.pictureview.bean.Comment;
import com.soldatix.pictureview.view.custom.RatingBar;

import org.json.JSONException;
import org.json.JSONObject;

public class EditCommentActivity extends AppCompatActivity {

    @BindView(R.id.edit_comment_toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_commment_ratingbar)
    RatingBar ratingBar;
    @BindView(R.id.edit_comment_contents_edittext)
    EditText editText;
    @BindView(R.id.edit_comment_ad)
    LinearLayout adView;

    /**
     * Set false when a request goes out so repeated taps don't post duplicates. It is set back to
     * true when the comment was not saved, so the user can send it again.
     */
    private boolean canSubmit = true;
    /**
     * Read once in onCreate from the "albumId" extra and substituted into the request path; it
     * must be present before save is tapped.
     */
    private String albumId;

    @OnClick({R.id.edit_comment_save})
    public void click() {

        // Empty text only shows a hint toast and leaves canSubmit untouched, so no request is
        // sent.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            if (canSubmit) {
                canSubmit = false;
                // The rating sent is one more than getStar(); for example, getStar() returning 2
                // posts rate 3.
                submitComment(editText.getText().toString(), ratingBar.getStar() + 1);
            } else {
                Toast.makeText(this, getString(R.string.send_ing), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.edit_comment_content), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_comment);
        // Binding must follow setContentView because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimaryDark));
        albumId = getIntent().getStringExtra("albumId");
        this.toolbar.setTitle(getString(R.string.edit_comment_title));
        this.toolbar.setTitleTextColor(Color.WHITE);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void submitComment(String comment, int rating) {
        HttpParams httpParams = new HttpParams();
        // The device locale's language code, for example "en", goes with the content and rating as
        // request parameters.
        httpParams.put("language", getResources().getConfiguration().locale.getLanguage());
        httpParams.put("content", comment);
        httpParams.put("rate", rating);
        // The literal "albumId" in the path is replaced by the id, so albumId "42" gives baseUrl +
        // "/comment/user/comment/42". String.replace throws NullPointerException if the extra was
        // absent.
        HttpRequest.request(MyApplication.serverConfig.baseUrl + "/comment/user/comment/albumId".replace("albumId", albumId), httpParams, false, "edit_comment", new HttpRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    // A "data" object with no keys counts as failure even though the request
                    // itself succeeded.
                    if (data.length() > 0) {
                        Toast.makeText(EditCommentActivity.this, EditCommentActivity.this.getString(R.string.edit_coment_success), Toast.LENGTH_SHORT).show();
                        Comment cmt = new Gson().fromJson(data.toString(), Comment.class);
                        Intent intent = new Intent();
                        intent.putExtra("comment", cmt);
                        // The created comment reaches the caller as the "comment" extra with
                        // result code 88; failure paths leave the screen open and set no result.
                        EditCommentActivity.this.setResult(88, intent);
                        finish();
                    } else {
                        canSubmit = true;
                        Toast.makeText(EditCommentActivity.this, EditCommentActivity.this.getString(R.string.edit_comment_fail), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body or a missing "data" object goes to the same failure
                    // handling, which also re-enables sending.
                    onError(e.toString());
                }
            }

            @Override
            public void onError(String error) {
                canSubmit = true;
                Toast.makeText(EditCommentActivity.this, EditCommentActivity.this.getString(R.string.edit_comment_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's up arrow is handled; it closes the screen without setting a result.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returning true for every item marks all menu selections as consumed.
        return true;
    }
}
