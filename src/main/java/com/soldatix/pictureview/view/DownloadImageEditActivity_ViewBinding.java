/*
 * Wires DownloadImageEditActivity's views for ButterKnife. The constructor looks up four views in
 * source and stores them in the activity's fields. It then routes clicks on the wallpaper,
 * beautify and delete views to the activity's single click(View) method. The three clickable views
 * are kept in fields only so that unbind can detach their listeners later. Construction must
 * happen on the UI thread, after the activity's layout holds every listed id, and unbind may run
 * only once.
 */
package com.soldatix.pictureview.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.soldatix.pictureview.R;

public class DownloadImageEditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind clears it first, so a second call can be
     * detected.
     */
    private DownloadImageEditActivity target;

    private View viewWallpaper;
    private View viewBeautify;
    private View viewDelete;

    @UiThread
    public DownloadImageEditActivity_ViewBinding(DownloadImageEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type, and the quoted description names the field in that message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.download_image_edit_toolbar, "field 'toolbar'", Toolbar.class);
        target.photoView = Utils.findRequiredViewAsType(source, R.id.download_image_edit_photoview, "field 'photoView'", PhotoView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.download_image_edit_relativelayout, "field 'relativeLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.download_image_edit_progressbar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.download_image_edit_wallpaper, "method 'click'");
        viewWallpaper = view;
        // The debouncing listener ignores further clicks until the main thread's next pass
        // re-enables it. Each of the three handlers passes its view, so click can tell the buttons
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.download_image_edit_beautify, "method 'click'");
        viewBeautify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.download_image_edit_delete, "method 'click'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the field be nulled first, while the activity's fields are still
        // cleared below.
        DownloadImageEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.photoView = null;
        target.relativeLayout = null;
        target.progressBar = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // capture the activity.
        viewWallpaper.setOnClickListener(null);
        viewWallpaper = null;
        viewBeautify.setOnClickListener(null);
        viewBeautify = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
