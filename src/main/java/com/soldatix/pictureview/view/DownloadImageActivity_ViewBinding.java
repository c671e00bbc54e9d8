/*
 * Connects DownloadImageActivity's view fields to the views under a given root and sends taps on
 * the select, cancel and delete views to its clicked method. The constructor does all the lookups
 * at once, and unbind undoes them. The three clickable views are kept in fields so that unbind can
 * detach their listeners.
 */
package com.soldatix.pictureview.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldatix.pictureview.R;

public class DownloadImageActivity_ViewBinding implements Unbinder {
    private DownloadImageActivity target;

    private View viewSelect;

    private View viewCancle;

    private View viewDelete;

    @UiThread
    public DownloadImageActivity_ViewBinding(final DownloadImageActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an exception naming the field when the id is missing or the
        // view has another type, instead of leaving the field null.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.download_toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.download_recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.download_select, "field 'selectText' and method 'clicked'");
        target.selectText = Utils.castView(view, R.id.download_select, "field 'selectText'", TextView.class);
        viewSelect = view;
        // The debouncing listener drops clicks that arrive before the previous click has been
        // handled, so a quick double tap calls clicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        target.selectRelative = Utils.findRequiredViewAsType(source, R.id.download_relative_select, "field 'selectRelative'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.download_cancle, "field 'cancle' and method 'clicked'");
        target.cancle = Utils.castView(view, R.id.download_cancle, "field 'cancle'", TextView.class);
        viewCancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.download_delete, "field 'delete' and method 'clicked'");
        target.delete = Utils.castView(view, R.id.download_delete, "field 'delete'", TextView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadImageActivity target = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.selectText = null;
        target.selectRelative = null;
        target.cancle = null;
        target.delete = null;

        // Listeners are removed so the views no longer hold a reference back to the activity.
        viewSelect.setOnClickListener(null);
        viewSelect = null;
        viewCancle.setOnClickListener(null);
        viewCancle = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
