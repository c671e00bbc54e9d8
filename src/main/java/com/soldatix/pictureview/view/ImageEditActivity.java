/*
 * Shows one image file full screen with a tap-to-toggle control panel, and lets the user set it as
 * wallpaper or delete it. The path arrives in the "image" Intent extra and is kept in imagePath,
 * which the wallpaper and delete actions read. Panel buttons go through click, which first hides
 * the panel and then opens a confirm dialog. Confirming either starts a background wallpaper
 * thread or deletes the file and closes the screen. A result for request code 9 swaps in an edited
 * image and replaces the shared Glide cache signature.
 */
package com.soldatix.pictureview.view;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.soldatix.pictureview.R;
import com.soldatix.pictureview.utils.CacheSignature;
import com.soldatix.pictureview.application.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImageEditActivity extends AppCompatActivity {
    @BindView(R.id.download_image_edit_toolbar)
    Toolbar toolbar;
    @BindView(R.id.download_image_edit_photoview)
    PhotoView photoView;
    @BindView(R.id.download_image_edit_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.download_image_edit_relativelayout)
    RelativeLayout relativeLayout;
    /**
     * File path from the "image" extra; null if the extra is absent.
     */
    private String imagePath;
    /**
     * Mirrors the panel state: true while relativeLayout is GONE. Both click and the photo tap
     * listener must update it, or the next tap would toggle the wrong way.
     */
    private boolean controlsHidden = false;
    private boolean deleted = false;
    private boolean edited = false;

    /**
     * The beautify button matches no case in the switch, so on its own it only hides the panel.
     */
    @OnClick({R.id.download_image_edit_wallpaper,R.id.download_image_edit_beautify, R.id.download_image_edit_delete})
    public void click(View view){
        relativeLayout.setVisibility(View.GONE);
        controlsHidden = true;
        switch (view.getId()) {
            case R.id.download_image_edit_wallpaper:
                showWallpaperDialog();
                break;
            case R.id.download_image_edit_delete:
                showDeleteDialog();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_image_edit);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        imagePath = getIntent().getStringExtra("image");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The panel starts visible, which matches controlsHidden starting as false.
        relativeLayout.setVisibility(View.VISIBLE);
        // The signature comes from the app-wide MyApplication.imageSignature, so Glide reuses a
        // cached decode only while that value is unchanged; onActivityResult replaces it to force
        // a fresh load.
        Glide.with(ImageEditActivity.this)
                .load(imagePath)
                .apply(new RequestOptions().signature(new CacheSignature(MyApplication.imageSignature)))
                .into(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlsHidden) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
                controlsHidden = !controlsHidden;
            }
        });
    }

    private void showWallpaperDialog() {
        AlertDialog.Builder builder_set_wall_paper = new AlertDialog.Builder(ImageEditActivity.this);
        // Not cancelable, so only the two buttons close it; Cancel passes a null listener and just
        // dismisses.
        builder_set_wall_paper.setCancelable(false);
        builder_set_wall_paper.setMessage(getString(R.string.image_edit_set_wallpaper));
        builder_set_wall_paper.setNegativeButton(getString(R.string.download_cancle), null);
        builder_set_wall_paper.setPositiveButton(getString(R.string.download_set_wall_paper), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The bar is shown here and hidden only by setWallpaper's UI callbacks.
                progressBar.setVisibility(View.VISIBLE);
                dialog.dismiss();
                setWallpaper();
            }
        });
        builder_set_wall_paper.show();
    }

    /**
     * Decodes the whole file at imagePath and sets it as wallpaper, off the UI thread. The progress
     * bar is hidden and a toast is shown on both the success path and the IOException path.
     */
    private void setWallpaper() {
        new Thread(() -> {
            try {
                WallpaperManager manager = WallpaperManager.getInstance(ImageEditActivity.this);
                manager.setBitmap(BitmapFactory.decodeFile(imagePath));
                // Views may only be touched on the main thread, so both outcomes post back with
                // runOnUiThread.
                runOnUiThread(() -> {
                    Toast.makeText(ImageEditActivity.this, getString(R.string.download_set_wall_paper_success), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                });
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ImageEditActivity.this, getString(R.string.download_set_wall_paper_fail), Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ImageEditActivity.this)
                .setCancelable(false)
                .setMessage(getString(R.string.image_edit_delete))
                .setNegativeButton(getString(R.string.download_cancle), null)
                .setPositiveButton(getString(R.string.download_image_edit_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleted = true;
                        // The single path is wrapped in a list because deleteFiles takes several.
                        List<String> list = new ArrayList<String>();
                        list.add(imagePath);
                        deleteFiles(list);
                        // Closes the screen right after the delete returns.
                        ImageEditActivity.this.finish();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void deleteFiles(List<String> list) {
        for (String path : list) {
            File file = new File(path);
            // Missing paths and directories are skipped, so a file that is already gone raises no
            // error.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, so no item is passed on to other handlers.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly, the same as the toolbar home arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 with RESULT_OK means an edited image is ready at the "extra_output" path.
        // A fresh random UUID becomes the shared signature, which changes Glide's cache key, so
        // this load and later loads with that signature decode the file anew instead of reusing
        // the old bitmap.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            edited = true;
            MyApplication.imageSignature = UUID.randomUUID().toString();
            Glide.with(ImageEditActivity.this)
                    .load(data.getStringExtra("extra_output"))
                    .apply(new RequestOptions().signature(new CacheSignature(MyApplication.imageSignature)))
                    .into(photoView);
        }
    }
}
