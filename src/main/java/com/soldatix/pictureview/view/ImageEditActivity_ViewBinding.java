/*
 * Binds ImageEditActivity's four view fields and routes the wallpaper, beautify and delete buttons
 * to its click method. The constructor does every lookup at once against the root view. unbind
 * reverses them and may run only once, since it clears target and throws when target is already
 * null.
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

public class ImageEditActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is the flag that makes a second unbind throw.
     */
    private ImageEditActivity target;

    /**
     * Kept so unbind can remove the listener set on it.
     */
    private View wallpaperView;

    private View beautifyView;

    private View deleteView;

    @UiThread
    public ImageEditActivity_ViewBinding(final ImageEditActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type, so the
        // layout must contain all four.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.download_image_edit_toolbar, "field 'toolbar'", Toolbar.class);
        target.photoView = Utils.findRequiredViewAsType(source, R.id.download_image_edit_photoview, "field 'photoView'", PhotoView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.download_image_edit_progressbar, "field 'progressBar'", ProgressBar.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.download_image_edit_relativelayout, "field 'relativeLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.download_image_edit_wallpaper, "method 'click'");
        wallpaperView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click's reset has
        // run on the main thread, so a quick double tap reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.download_image_edit_beautify, "method 'click'");
        beautifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.download_image_edit_delete, "method 'click'");
        deleteView = view;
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
        ImageEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and listeners drops the references between the views and the activity
        // after teardown.
        target.toolbar = null;
        target.photoView = null;
        target.progressBar = null;
        target.relativeLayout = null;

        wallpaperView.setOnClickListener(null);
        wallpaperView = null;
        beautifyView.setOnClickListener(null);
        beautifyView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
