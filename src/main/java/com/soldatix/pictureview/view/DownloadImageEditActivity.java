/*
 * Shows one saved image full screen, moves through the list passed in by DownloadImageActivity
 * with horizontal swipes, and offers to set the image as wallpaper or delete it. position indexes
 * into images and is moved by flings, by deletion and by the edit result. Every image load uses a
 * cache signature from MyApplication.imageSignature, so a replaced file at the same path is loaded
 * again. deleted and modified record changes, and leaving by home or back then sets result 77 so
 * the list screen reads the folder again.
 */
package com.soldatix.pictureview.view;

import android.app.WallpaperManager;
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
import com.soldatix.pictureview.application.MyApplication;
import com.soldatix.pictureview.bean.DownloadImage;
import com.soldatix.pictureview.utils.CacheSignature;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 编辑已保存的图片
 */

public class DownloadImageEditActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.download_image_edit_photoview) PhotoView photoView;
    @BindView(R.id.download_image_edit_toolbar) Toolbar toolbar;
    @BindView(R.id.download_image_edit_relativelayout) RelativeLayout relativeLayout;
    @BindView(R.id.download_image_edit_progressbar) ProgressBar progressBar;
    /**
     * Index into images of the image on screen; the fling and delete handlers keep it within 0 to
     * size - 1.
     */
    private int position;
    private List<DownloadImage> images;
    /**
     * True while the bottom bar is hidden; onClick flips it on each tap of the photo.
     */
    private boolean controlsHidden = true;
    private boolean deleted = false;
    private boolean modified = false;

    @OnClick({R.id.download_image_edit_wallpaper, R.id.download_image_edit_delete})
    public void click(View view) {
        // Hides the bar before either dialog and resets controlsHidden, so the next tap on the
        // photo shows the bar again.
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
        // position defaults to 0 when the extra is absent; images is the list sent as a
        // Serializable extra, cast without a check.
        position = getIntent().getIntExtra("position", 0);
        images = (List<DownloadImage>) getIntent().getSerializableExtra("images");
        setupPhotoView();
    }

    private void setupPhotoView() {
        // 设置标题文字
        toolbar.setTitle("");
        // 设置Toolbar为actionBar
        setSupportActionBar(toolbar);
        // 获取actionBar视图并设置后退按钮
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The signature is part of Glide's cache key, so the same path loads from the cache until
        // imageSignature changes.
        Glide.with(DownloadImageEditActivity.this)
                .load(images.get(position).getPath())
                .apply(new RequestOptions().signature(new CacheSignature(MyApplication.imageSignature)))
                .into(photoView);
        photoView.setOnSingleFlingListener((e1, e2, velocityX, velocityY) -> {
            boolean isRefresh = true;
            // A fling counts only when it travels more than 100 px horizontally: going from x 500
            // to x 350 moves 150 px left and shows the next image, and the mirror movement shows
            // the previous one.
            if (e1.getX() - e2.getX() > 100) {
                // At either end a toast is shown and isRefresh is cleared, so nothing is reloaded.
                if (position == images.size() - 1) {
                    isRefresh = false;
                    Toast.makeText(this, getString(R.string.download_is_last), Toast.LENGTH_SHORT).show();
                } else {
                    position = position < images.size() - 1 ? position + 1 : position;
                }
            } else if (e2.getX() - e1.getX() > 100) {
                if (position == 0) {
                    isRefresh = false;
                    Toast.makeText(this, getString(R.string.download_is_first), Toast.LENGTH_SHORT).show();
                } else {
                    position = position > 0 ? position - 1 : position;
                }
            }
            // A fling under 100 px either way leaves position as it is but still reloads the
            // current image.
            if (isRefresh) {
                Glide.with(DownloadImageEditActivity.this)
                        .load(images.get(position).getPath())
                        .apply(new RequestOptions().signature(new CacheSignature(MyApplication.imageSignature)))
                        .into(photoView);
            }
            return false;
        });
        photoView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (controlsHidden) {
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
        controlsHidden = !controlsHidden;
    }

    private void showWallpaperDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.image_edit_set_wallpaper));
        builder.setNegativeButton(getString(R.string.download_cancle), null);
        builder.setPositiveButton(getString(R.string.download_set_wall_paper), (dialog, which) -> {
            // The progress bar stays visible until the wallpaper thread posts back success or
            // failure.
            progressBar.setVisibility(View.VISIBLE);
            dialog.dismiss();
            setWallpaper();
        });
        builder.show();
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.image_edit_delete));
        builder.setNegativeButton(getString(R.string.download_cancle), null);
        builder.setPositiveButton(getString(R.string.download_image_edit_delete), (dialog, which) -> {
            // deleted makes home or back return 77 even if the user deletes an image and then
            // keeps browsing.
            deleted = true;
            List<String> paths = new ArrayList<>();
            paths.add(images.get(position).getPath());
            deleteFiles(paths);
            images.remove(position);
            // 没有图片了就返回列表，删除的是最后一张就显示前一张
            if (images.isEmpty()) {
                setResult(77, new Intent());
                finish();
                return;
            }
            // When the last entry is removed, the index is clamped: with 3 images at position 2,
            // removal leaves 2 entries and position becomes 1; otherwise the next image moves into
            // the same index.
            if (position >= images.size()) {
                position = images.size() - 1;
            }
            Glide.with(DownloadImageEditActivity.this)
                    .load(images.get(position).getPath())
                    .apply(new RequestOptions().signature(new CacheSignature(MyApplication.imageSignature)))
                    .into(photoView);
        });
        builder.show();
    }

    private void setWallpaper() {
        WallpaperManager manager = WallpaperManager.getInstance(this);
        // The path is read before the thread starts, so a swipe during the wallpaper call does not
        // change which image is set.
        String path = images.get(position).getPath();
        new Thread(() -> {
            try {
                // Decodes the whole file off the UI thread. Only IOException is caught here.
                manager.setBitmap(BitmapFactory.decodeFile(path));
                // Views are touched only from the UI thread, so both outcomes post back through
                // runOnUiThread to hide the progress bar.
                runOnUiThread(() -> {
                    Toast.makeText(this, getString(R.string.download_set_wall_paper_success), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                });
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, getString(R.string.download_set_wall_paper_fail), Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    /**
     * Same rule as the list screen: only existing regular files are removed, and the result of
     * delete is not checked.
     */
    private void deleteFiles(List<String> paths) {
        for (String path : paths) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Result 77 is set only when something changed, so a visit with no change leaves
                // the list screen as it is.
                if (deleted || modified) {
                    setResult(77, new Intent());
                }
                finish();
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled and consumed here, so the same result rule applies as for the home
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (deleted || modified) {
                setResult(77, new Intent());
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 编辑后保存的图片路径
        if (requestCode == 9 && resultCode == RESULT_OK) {
            // A result for request 9 carries the new file path under extra_output; the entry at
            // position is replaced by a fresh DownloadImage with that path, unticked and not in
            // multi-select mode.
            modified = true;
            // A new random signature makes every later image load miss the old cache entries, so
            // the edited file shows even if it kept its path.
            MyApplication.imageSignature = UUID.randomUUID().toString();
            images.remove(position);
            DownloadImage downloadImage = new DownloadImage();
            downloadImage.setPath(data.getStringExtra("extra_output"));
            images.add(position, downloadImage);
            Glide.with(DownloadImageEditActivity.this)
                    .load(images.get(position).getPath())
                    .apply(new RequestOptions().signature(new CacheSignature(MyApplication.imageSignature)))
                    .into(photoView);
        }
    }
}
