/*
 * Shows the image files saved in the app's folder on external storage in a three-column grid, with
 * a multi-select mode for deleting several at once. The images list is handed to the adapter, and
 * selectedPaths holds the paths currently ticked; each handler changes the per-item flags first
 * and then calls refreshView, which redraws the grid and the counter labels. A tap outside select
 * mode opens DownloadImageEditActivity, and when that screen returns 77, onActivityResult reloads
 * the list from disk.
 */
package com.soldatix.pictureview.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.soldatix.pictureview.R;
import com.soldatix.pictureview.bean.DownloadImage;
import com.soldatix.pictureview.view.adapter.DownloadImageAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看下载图片界面
 */

public class DownloadImageActivity extends AppCompatActivity {

    @BindView(R.id.download_toolbar) Toolbar toolbar;
    @BindView(R.id.download_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.download_select) TextView selectText;
    @BindView(R.id.download_relative_select) RelativeLayout selectRelative;
    @BindView(R.id.download_cancle) TextView cancle;
    @BindView(R.id.download_delete) TextView delete;
    private DownloadImageAdapter adapter;
    private List<DownloadImage> images = new ArrayList<>();
    /**
     * Paths ticked in select mode, kept in step with each item whose state is 1.
     */
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * True between a long press and cancel or delete; it decides whether a tap ticks an item or
     * opens the editor.
     */
    private boolean selectMode = false;

    @OnClick({R.id.download_select, R.id.download_cancle, R.id.download_delete})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.download_select:
                // All ticked switches to none ticked, anything less to all ticked; with an empty
                // list 0 >= 0, so the clearing branch runs.
                if (selectedPaths.size() >= images.size()) {
                    selectedPaths.clear();
                    for (DownloadImage image : images) {
                        image.setState(0);
                    }
                } else {
                    // Clearing before the loop keeps a path that was already ticked from being
                    // added twice.
                    selectedPaths.clear();
                    for (DownloadImage image : images) {
                        image.setState(1);
                        selectedPaths.add(image.getPath());
                    }
                }
                refreshView();
                break;

            case R.id.download_cancle:
                // Leaves select mode: every item loses its tick and its multi-select flag, and the
                // select bar is hidden.
                selectMode = false;
                for (DownloadImage image : images) {
                    image.setState(0);
                    image.setSelected(false);
                }
                refreshView();
                selectedPaths.clear();
                selectText.setVisibility(View.GONE);
                selectRelative.setVisibility(View.GONE);
                break;

            case R.id.download_delete:
                // 删除选中的文件
                if (selectedPaths.size() == 0) {
                    Toast.makeText(this, getString(R.string.download_delete_null), Toast.LENGTH_SHORT).show();
                } else {
                    // After deleting, the list is rebuilt from disk rather than by removing
                    // entries, so it shows the files that actually remain.
                    deleteFiles(selectedPaths);
                    images.clear();
                    images.addAll(loadImages());
                    selectedPaths.clear();
                    selectText.setVisibility(View.GONE);
                    selectRelative.setVisibility(View.GONE);
                    selectMode = false;
                    for (DownloadImage image : images) {
                        image.setState(0);
                        image.setSelected(false);
                    }
                    refreshView();
                }
                break;
        }
    }

    private void refreshView() {
        adapter.notifyDataSetChanged();
        // The counter reuses the delete string and swaps its literal word delete for ticked/total,
        // so 2 ticked out of 5 reads 2/5; a string without that word shows no count.
        delete.setText(getString(R.string.download_delete).replace("delete", selectedPaths.size() + "/" + images.size()));
        // Equal counts, including 0 of 0, switch the label to the deselect-all text.
        if (selectedPaths.size() == images.size()) {
            selectText.setText(getString(R.string.download_all_no_select));
        } else {
            selectText.setText(getString(R.string.download_all_select));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_image);
        ButterKnife.bind(this);

        // 状态栏沉浸
        StatusBarUtil.setColor(DownloadImageActivity.this, getResources().getColor(R.color.colorPrimaryDark));
        // 设置标题文字
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getString(R.string.download_title));
        // 设置Toolbar为actionBar
        setSupportActionBar(toolbar);
        // 获取actionBar视图并设置后退按钮
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The adapter is given the screen width in pixels and the images list; the grid has three
        // columns.
        adapter = new DownloadImageAdapter(this, getResources().getDisplayMetrics().widthPixels, images);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        images.addAll(loadImages());
        adapter.replaceData(images);

        // Inside select mode a tap toggles that path in selectedPaths; outside it, the tap opens
        // the editor with the whole list and the tapped index under request code 7.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (selectMode) {
                boolean select = false;
                // A path counts as ticked if it is stored as it is, as removal below matches it.
                for (String path : selectedPaths) {
                    select = path.equals(images.get(position).getPath());
                    if (select) break;
                }
                // 多选模式
                if (!select) {
                    selectedPaths.add(images.get(position).getPath());
                } else {
                    selectedPaths.remove(images.get(position).getPath());
                }
                // Flips the item's state between 1 and 0 to match the add or remove above.
                images.get(position).setState(images.get(position).getState() != 1 ? 1 : 0);
                refreshView();
            } else {
                // 跳转到编辑界面
                startActivityForResult(new Intent(this, DownloadImageEditActivity.class)
                        .putExtra("images", (Serializable) images)
                        .putExtra("position", position), 7);
            }
        });
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            // 进入多选模式
            selectRelative.setVisibility(View.VISIBLE);
            selectText.setVisibility(View.VISIBLE);
            // The contains check keeps a path from being added twice when a long press lands on an
            // item that is already ticked.
            if (!selectedPaths.contains(images.get(position).getPath())) {
                selectedPaths.add(images.get(position).getPath());
            }
            selectMode = true;
            // Here selected marks every item as shown in multi-select mode, not as ticked; ticking
            // is the state field.
            for (DownloadImage image : images) {
                image.setSelected(true);
            }
            images.get(position).setState(1);
            refreshView();
            // Returning true marks the long press as handled.
            return true;
        });
    }

    private List<DownloadImage> loadImages() { // 读取图片
        List<DownloadImage> images = new ArrayList<>();
        // Files are read from photos/zwws under the external storage root; listFiles returns null
        // when that folder is missing or cannot be listed, which gives an empty list.
        String path = Environment.getExternalStorageDirectory().toString() + "/photos/zwws";
        File[] files = new File(path).listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            DownloadImage downloadImage = new DownloadImage();
            downloadImage.setPath(file.getPath());
            downloadImage.setSelected(false);
            downloadImage.setState(0);
            // Files whose path contains /tmp are skipped and never appear in the grid.
            if (downloadImage.getPath().contains("/tmp")) {
                continue;
            }
            images.add(downloadImage);
        }
        return images;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, home or not.
        return true;
    }

    private void deleteFiles(List<String> paths) {
        for (String path : paths) {
            File file = new File(path);
            // Only existing regular files are deleted; the result of delete is ignored, so a file
            // that could not be removed shows up again on the next reload.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 7 is the editor launch above; the editor sets 77 only after it deleted or
        // changed an image, so only then is the folder read again.
        if (requestCode == 7 && resultCode == 77) { // 刷新界面
            images.clear();
            images.addAll(loadImages());
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide.get(this).clearMemory();
        // Glide's disk cache clear runs on a new thread because Glide requires it off the main
        // thread, while clearMemory runs here on the main thread.
        new Thread(() -> Glide.get(this).clearDiskCache()).start();
    }
}
